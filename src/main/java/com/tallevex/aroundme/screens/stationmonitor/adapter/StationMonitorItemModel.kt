/*
 * Adapter row model wrapping one departure and its stale state. Active departures get view type 0
 * and all other statuses get 1.
 */
package com.tallevex.aroundme.screens.stationmonitor.adapter

import com.tallevex.aroundme.models.DepartureItem
import com.tallevex.aroundme.models.DepartureStatusType
import com.tallevex.aroundme.screens.stationmonitor.StationMonitorViewModel

import java.util.Objects

/**
 * The id hashes scheduled time, line and headsign, so a row keeps its id when status or stale
 * state changes.
 */
data class StationMonitorItemModel(
    internal val departure: DepartureItem,
    internal override var departuresStaleState: StationMonitorViewModel.DeparturesStaleState
) : StationMonitorAdapterModel(
    id = Objects.hash(departure.time.scheduled, departure.line, departure.headsign),
    departuresStaleState = departuresStaleState,
    itemViewType = if (departure.status.type == DepartureStatusType.ACTIVE) {
        0
    } else {
        1
    }
)
