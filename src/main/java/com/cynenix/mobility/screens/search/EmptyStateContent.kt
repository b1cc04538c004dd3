/*
 * Renders the search fragment's empty-state data as an EmptyStateView from a composable invoke().
 */
package com.cynenix.mobility.screens.search

import androidx.compose.runtime.Composable
import com.cynenix.themecompose.components.emptystate.EmptyStateView

internal class EmptyStateContent(val fragment: SearchFragment) {
    @Composable
    fun invoke() {
        EmptyStateView(emptyStateViewData = fragment.emptyStateViewData)
    }
}
