/*
 * Load-more button state holds the direction, a loading flag and an optional failure, and the row
 * shows the error first.
 */
package com.cynenix.publictransport.screens.trip.connections.publictransport

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class LoadMoreBtnState(val loadMoreType: LoadMoreType, val isLoading: Boolean = false,
                            val error: Throwable? = null)
