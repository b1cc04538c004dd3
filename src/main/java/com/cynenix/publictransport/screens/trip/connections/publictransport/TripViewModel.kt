/*
 * Wraps one TripUI as a connection-list entry and passes 1 to the base constructor.
 */
package com.cynenix.publictransport.screens.trip.connections.publictransport

import com.cynenix.publictransport.screens.trip.models.ui.TripUI

data class TripViewModel(
    val tripUI: TripUI
) : ConnectionAdapterViewModel(1)
