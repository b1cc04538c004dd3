/*
 * Display options for a search result cell: dividers on and the leg line off by default.
 */
package com.cynenix.publictransport

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class SearchResultCellConfiguration(
    val showDividers: Boolean = true,
    val appendLegLine: Boolean = false
)
