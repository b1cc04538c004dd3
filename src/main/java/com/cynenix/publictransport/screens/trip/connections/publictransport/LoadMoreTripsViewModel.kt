/*
 * This list row model pairs load-more button state with label wording and passes 2 to
 * ConnectionAdapterViewModel.
 */
package com.cynenix.publictransport.screens.trip.connections.publictransport

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class LoadMoreTripsViewModel(val loadMoreBtnState: LoadMoreBtnState, val textType: LoadMoreTextType) : ConnectionAdapterViewModel(2)
