/*
 * Turns a list of station models into clickable station rows. Each model is mapped, in list order,
 * to a StationReturnViewType. That view type carries a StationInfo built with the injected
 * StationRenderer, plus the one shared click listener, so every row reports taps to the same
 * listener.
 */
package com.cynenix.bikesharing.screen.station.dropoff

import com.cynenix.bikesharing.R
import com.cynenix.bikesharing.ui.StationRenderer
import com.cynenix.sharingmsp.model.DetailStationModel
import com.cynenix.ui.adapter.BaseAdapter
import com.cynenix.ui.adapter.ViewType

class StationReturnAdapter(private val stationRenderer: StationRenderer,
                           private val onStationReturnClickedListener: OnStationReturnClickedListener): BaseAdapter<List<DetailStationModel>>() {

    init {
        // Registers the single row layout under VIEW_TYPE, the id every StationReturnViewType
        // reports, so each row is inflated with this layout.
        register(VIEW_TYPE, R.layout.bikesharing_return_adapter_station_item)
    }

    override fun getViewTypeList(data: List<DetailStationModel>): List<ViewType> {
        // requireNotNull throws IllegalArgumentException when a station lacks an id or
        // geoCoordinate, which aborts mapping of the whole list rather than skipping that station.
        return data.map { detailStationModel ->

            val stationInfo = StationInfo(
                    id = requireNotNull(detailStationModel.id),
                    title = stationRenderer.renderStationTitle(detailStationModel),
                    subtitle = stationRenderer.renderSecondaryAddress(detailStationModel),
                    firebaseLocationModel = requireNotNull(detailStationModel.geoCoordinate))

            StationReturnViewType(
                    stationInfo = stationInfo,
                    onStationReturnClickedListener = onStationReturnClickedListener)
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
