/*
 * Base list model carrying a row id, a mutable stale state and the view type that selects its
 * holder.
 */
package com.tallevex.aroundme.screens.stationmonitor.adapter

import com.tallevex.aroundme.screens.stationmonitor.StationMonitorViewModel

open class StationMonitorAdapterModel(
    internal val id: Int,
    internal open var departuresStaleState: StationMonitorViewModel.DeparturesStaleState,
    internal val itemViewType: Int
)
