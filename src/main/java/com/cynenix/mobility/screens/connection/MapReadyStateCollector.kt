/*
 * Applies each selected-state emission to the fragment. When the item changes, it detaches the
 * previous trip searchable, attaches the new one and marks its tab active. On every emission it
 * then shows the current searchable either fullscreen or in the bottom sheet.
 */
package com.cynenix.mobility.screens.connection

import kotlinx.coroutines.flow.FlowCollector

internal class MapReadyStateCollector(
    private val fragment: ConnectionMasterFragment,
) : FlowCollector<ConnectionMasterSelectedState> {

    override suspend fun emit(
        selectedState: ConnectionMasterSelectedState,
    ) {
        val previousItem = selectedState.previous
        val currentItem = selectedState.current
        val currentOffset = selectedState.bottomSheetState
        // Uses !=, so an equal repeated emission skips detach and attach; when previous is null,
        // only attach runs.
        if (previousItem != currentItem) {
            previousItem?.tripSearchable?.onDetach(fragment)
            currentItem.tripSearchable.onAttach(fragment)
            fragment.setActiveTab(currentItem.categoryItem.type)
        }

        // A null bottom sheet state means fullscreen; any other value goes to showBottomsheet.
        if (currentOffset == null) {
            fragment.showFullscreen(currentItem.tripSearchable)
        } else {
            fragment.showBottomsheet(currentItem.tripSearchable, currentOffset)
        }
    }
}
