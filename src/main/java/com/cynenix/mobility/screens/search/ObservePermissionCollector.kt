/*
 * Writes each permission Boolean into the view model's location state, starting location updates
 * only when the value is true.
 */
package com.cynenix.mobility.screens.search

import kotlinx.coroutines.flow.FlowCollector

internal class ObservePermissionCollector(private val viewModel: SearchViewModel) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            viewModel._locationState.value = SearchViewModel.LocationState.LocationAvailable
            // Runs after the state write, so LocationAvailable is already set.
            viewModel.startLocationUpdates()
        } else {
            viewModel._locationState.value = SearchViewModel.LocationState.LocationPermissionDenied
        }
    }
}
