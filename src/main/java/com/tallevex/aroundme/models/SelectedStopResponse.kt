/*
 * Result of a stop selection: either the selected Point or None.
 */
package com.tallevex.aroundme.models

import com.cynenix.search.model.Point

sealed class SelectedStopResponse {
    data class Success(val selected: Point) : SelectedStopResponse()

    object None : SelectedStopResponse()
}
