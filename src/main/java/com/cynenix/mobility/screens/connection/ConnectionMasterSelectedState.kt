/*
 * Holds the previously selected trip search category, the current one, and an optional bottom
 * sheet state.
 */
package com.cynenix.mobility.screens.connection

import com.cynenix.mobility.config.model.TripSearchMspCategory

data class ConnectionMasterSelectedState(
    val previous : TripSearchMspCategory?,
    val current : TripSearchMspCategory,
    val bottomSheetState: Int?
)
