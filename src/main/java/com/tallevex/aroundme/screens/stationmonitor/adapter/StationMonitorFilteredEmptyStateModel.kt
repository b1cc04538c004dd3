/*
 * Adapter row model that carries only a departures stale state and always uses item view type 2.
 */
package com.tallevex.aroundme.screens.stationmonitor.adapter

import com.tallevex.aroundme.screens.stationmonitor.StationMonitorViewModel

import java.util.Objects

/**
 * Its id depends only on the stale state.
 */
data class StationMonitorFilteredEmptyStateModel(
    internal override var departuresStaleState: StationMonitorViewModel.DeparturesStaleState
) : StationMonitorAdapterModel(
    id = Objects.hash(departuresStaleState, 2),
    departuresStaleState = departuresStaleState,
    itemViewType = 2
)
