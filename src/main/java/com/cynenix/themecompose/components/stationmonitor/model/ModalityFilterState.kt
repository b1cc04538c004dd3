/*
 * Bundles the filter entries with their message texts and whether a show-all option should appear.
 */
package com.cynenix.themecompose.components.stationmonitor.model

data class ModalityFilterState (
    val modalityFilters: List<ModalityFilterInfo>,
    val filterMessage: String,
    val showShowAll: Boolean,
    val showAllMessage: String,
) {
    companion object {
        /**
         * Starting value with no filters, empty messages and the show-all option hidden.
         */
        val EMPTY = ModalityFilterState(emptyList(), "", false, "")
    }
}
