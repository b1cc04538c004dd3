package com.tallevex.aroundme.screens.stationmonitor.adapter

import android.view.View

/**
 * Holds the static empty state item; binding does nothing.
 */
internal class FilteredEmptyStateViewHolder(view: View) : StationMonitorViewHolder(view) {

    /**
     * The model is ignored, so any model type bound here is accepted without a cast.
     */
    override fun bind(stationMonitorAdapterModel: StationMonitorAdapterModel) = Unit
}
