/*
 * Builds the rows of the station detail list from a station model paired with a vehicle click
 * listener. In init, layouts are registered under integer keys. getViewTypeList turns the pair
 * into an ordered row list: an info panel, an optional vehicles section, and rental options with
 * navigate and information entries.
 */
package com.cynenix.bikesharing.screen.station

import android.app.Application
import com.cynenix.bikesharing.R
import com.cynenix.bikesharing.ui.StationRenderer
import com.cynenix.bikesharing.ui.VehicleRenderer
import com.cynenix.sharingmsp.model.DetailStationModel
import com.cynenix.tools.IntentHelper
import com.cynenix.ui.adapter.BaseAdapter
import com.cynenix.ui.adapter.ViewType
import javax.inject.Inject

internal class StationAdapter @Inject constructor(
    private val stationRenderer: StationRenderer,
    private val vehicleRenderer: VehicleRenderer,
    private val application: Application
) : BaseAdapter<Pair<DetailStationModel, OnVehicleClickedListener>>() {

    init {
        register(0, R.layout.msp_template_adapter_item_full_msp_panel_sharing)
        register(1, R.layout.msp_template_adapter_item_section_header)
        register(2, R.layout.msp_template_adapter_item_multiline)
        register(4, R.layout.msp_template_adapter_item_padding)
        register(5, R.layout.msp_template_adapter_item_information_view)
    }

    override fun getViewTypeList(data: Pair<DetailStationModel, OnVehicleClickedListener>): ArrayList<ViewType> {
        // Null vehicles counts as none. The capacity is only an initial size, and the list grows
        // past it. With 2 vehicles this builds 12 rows: panel, 2 padding, header, 2 vehicles, 2
        // padding, header, padding, navigate, information. With none it builds 7.
        val list = ArrayList<ViewType>(data.first.vehicles?.size ?: 0).apply {
            add(StationMspPanelViewType(data.first, stationRenderer)) // Info panel
            add(StationPaddingViewType())
            add(StationPaddingViewType())
            (data.first.vehicles ?: emptyList()).also { vehicleList ->
                if (vehicleList.isNotEmpty()) {
                    val string =
                        application.getString(R.string.bikesharing_bottom_sheet_station_vehicles_header)
                    add(StationListHeaderViewType(string))
                    vehicleList.forEach { vehicleModel ->
                        add(StationVehicleViewType(vehicleModel, stationRenderer, vehicleRenderer, data.second))
                    }
                    add(StationPaddingViewType())
                    add(StationPaddingViewType())
                }
            }
            val string = application.getString(R.string.bikesharing_rental_options_title)
            add(StationListHeaderViewType(string))
            add(StationPaddingViewType())

            add( // Navigate
                StationInformationViewType(
                    iconStart = com.cynenix.bikesharing.R.drawable.msp_ic_direction,
                    info = com.cynenix.bikesharing.R.string.nextbike_station_detail_options_navigate_to_station_title,
                    iconEnd = com.cynenix.bikesharing.R.drawable.msp_ic_arrow,
                    dividerVisible = true,
                    clickListener = { context ->
                        data.first.geoCoordinate?.let { (lat, lng) ->
                            if (lat != null && lng != null) {
                                IntentHelper.openNavigationApp(
                                    context,
                                    lat,
                                    lng,
                                    context.getString(R.string.bikesharing_bottom_sheet_vehicle_open_navigation_title)
                                )
                            }
                        }
                    }
                )
            )
            // As the final row, this one is built without a divider and without a click listener
            // argument.
            add( // Information
                StationInformationViewType(
                    iconStart = com.cynenix.bikesharing.R.drawable.msp_ic_info,
                    info = com.cynenix.bikesharing.R.string.nextbike_station_detail_info_panel_title,
                    iconEnd = com.cynenix.bikesharing.R.drawable.msp_ic_arrow,
                    dividerVisible = false
                )
            )
        }
        return list
    }
}
