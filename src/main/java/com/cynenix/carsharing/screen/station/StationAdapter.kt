/*
 * Builds the ordered row list for a station detail screen and registers one layout per row kind.
 * getViewTypeList turns a station response and a vehicle-click listener into row objects: a
 * summary panel, spacing, an optional vehicle section, a rental-options header and two information
 * rows. Each row reports one of the companion constants as its viewType, and init pairs each of
 * those constants with a layout. The injected renderers and listener are not used here; they are
 * handed to the rows, which use them when bound.
 */
package com.cynenix.carsharing.screen.station

import javax.inject.Inject
import android.app.Application
import androidx.annotation.RestrictTo
import com.cynenix.carsharing.R
import com.cynenix.carsharing.screen.root.OnVehicleClickedListener
import com.cynenix.carsharing.ui.renderer.StationRenderer
import com.cynenix.carsharing.ui.renderer.VehicleRenderer
import com.cynenix.sharingmsp.model.PointsDetailResponse
import com.cynenix.ui.adapter.BaseAdapter
import com.cynenix.ui.adapter.ViewType

/**
 * Adapter whose data item is a pair of the station response and the listener that vehicle rows
 * forward clicks to.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class StationAdapter @Inject constructor(
    private val stationRenderer: StationRenderer,
    private val vehicleRenderer: VehicleRenderer,
    private val application: Application
) : BaseAdapter<Pair<PointsDetailResponse.SuccessStation, OnVehicleClickedListener>>() {

    /**
     * The order of adds is the on-screen order. With 3 vehicles this gives 1 panel + 2 paddings +
     * (1 header + 3 vehicles + 2 paddings) + 1 header + 2 information rows = 12 rows; with none it
     * gives 6.
     */
    override fun getViewTypeList(
        data: Pair<PointsDetailResponse.SuccessStation, OnVehicleClickedListener>
    ): ArrayList<ViewType> {
        // Destructures the first two components of the station response; the first goes only to
        // vehicle rows, the second feeds every row that needs station data.
        val (mspConfiguration, detailStationModel) = data.first
        // availableVehicles only presizes the list, and null becomes 0; the list still grows to
        // hold every row added.
        return ArrayList<ViewType>(detailStationModel.availableVehicles ?: 0).apply {
            // The summary panel is always the first row.
            StationMspPanelViewType(detailStationModel, stationRenderer).let(::add)

            StationPaddingViewType().let(::add)
            StationPaddingViewType().let(::add)

            // orEmpty plus takeIf means a null or empty vehicle list skips the header, the vehicle
            // rows and the two trailing paddings together.
            detailStationModel.vehicles.orEmpty().takeIf { it.isNotEmpty() }?.let {
                application.getString(
                    R.string.carsharing_station_detail_vehicle_list_section_header_title
                ).let {
                    StationListHeaderViewType(it).let(::add)
                }

                // One row per vehicle, all sharing the same click listener from the pair's second
                // element.
                it.forEach {
                    StationVehicleViewType(
                        mspConfiguration,
                        it,
                        stationRenderer,
                        vehicleRenderer,
                        data.second
                    ).let(::add)
                }

                StationPaddingViewType().let(::add)
                StationPaddingViewType().let(::add)
            }

            // The rental-options header is added whether or not vehicles exist.
            application.getString(R.string.carsharing_rental_options_title).let {
                StationListHeaderViewType(it).let(::add)
            }

            // Only this row receives the station model, so only its click can start navigation;
            // its divider is shown.
            StationInformationViewType(
                R.drawable.carsharing_ic_direction,
                R.string.carsharing_station_detail_options_navigate_to_station_title,
                R.drawable.carsharing_ic_arrow,
                true,
                detailStationModel
            ).let(::add)

            // Built without a model, so its click handler finds no coordinates and does nothing;
            // its divider is hidden.
            StationInformationViewType(
                R.drawable.carsharing_ic_info,
                R.string.carsharing_station_detail_info_panel_title,
                R.drawable.carsharing_ic_arrow,
                false
            ).let(::add)
        }
    }

    /**
     * Row kinds returned as viewType by each row class and used as keys when registering layouts.
     */
    companion object {
        const val INDEX_STATION_MSP_PANEL = 0

        const val INDEX_STATION_LIST_HEADER = 1
        const val INDEX_STATION_VEHICLE = 2

        const val INDEX_STATION_PADDING = 4
        const val INDEX_STATION_INFORMATION = 5
    }

    /**
     * Every viewType a row returns must be registered here with the layout its onBindViewHolder
     * casts and searches.
     */
    init {
        register(INDEX_STATION_MSP_PANEL, R.layout.msp_template_adapter_item_full_msp_panel_sharing)
        register(INDEX_STATION_LIST_HEADER, R.layout.msp_template_adapter_item_section_header)
        register(INDEX_STATION_VEHICLE, R.layout.msp_template_adapter_item_multiline)

        register(INDEX_STATION_PADDING, R.layout.msp_template_adapter_item_padding)

        register(INDEX_STATION_INFORMATION, R.layout.msp_template_adapter_item_information_view)
    }
}
