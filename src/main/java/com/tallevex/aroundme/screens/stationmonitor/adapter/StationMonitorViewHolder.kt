/*
 * Base RecyclerView holder for station monitor rows, where each subclass fills its view from the
 * model passed to bind.
 */
package com.tallevex.aroundme.screens.stationmonitor.adapter

import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

@StabilityInferred(parameters = 0)
abstract class StationMonitorViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view) {

    /**
     * Binds data to the view for this [StationMonitorAdapterModel]
     */
    abstract fun bind(stationMonitorAdapterModel: StationMonitorAdapterModel)
}
