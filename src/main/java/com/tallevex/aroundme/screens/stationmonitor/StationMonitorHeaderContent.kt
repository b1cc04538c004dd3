package com.tallevex.aroundme.screens.stationmonitor

import androidx.compose.runtime.Composable
import com.cynenix.themecompose.components.stationmonitor.component.ModalityFilter
import com.cynenix.themecompose.components.stationmonitor.model.ModalityFilterState

/**
 * Receives the taps on the station monitor's modality filters.
 */
interface OnModalityClickListener {
    fun onModalityClicked(filterId: String)

    fun onShowAllModalitiesClicked()
}

/**
 * Header of the station monitor: the modality filters of the selected station.
 */
@Composable
fun StationMonitorHeaderContent(state: ModalityFilterState, onModalityClicked: OnModalityClickListener) {
    ModalityFilter(
        modalityFilterState = state,
        onShowAllClicked = onModalityClicked::onShowAllModalitiesClicked,
        onFilterClicked = onModalityClicked::onModalityClicked
    )
}
