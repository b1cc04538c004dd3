/*
 * Converts an optional trip message level into the theme's message level for display. Null maps to
 * None, and each other level gets a new instance of its theme counterpart; disruption becomes
 * Affected and cancellation becomes Disruption.
 */
@file:JvmName("ConnectionsAdapterKt")

package com.cynenix.publictransport.screens.trip.connections.publictransport

import com.cynenix.publictransport.screens.trip.models.ui.UITripInfoMessage.UITripMessageLevel
import com.cynenix.publictransport.screens.trip.models.ui.UITripInfoMessage.UITripMessageLevel.LEVEL_CANCELLATION
import com.cynenix.publictransport.screens.trip.models.ui.UITripInfoMessage.UITripMessageLevel.LEVEL_DISRUPTION
import com.cynenix.publictransport.screens.trip.models.ui.UITripInfoMessage.UITripMessageLevel.LEVEL_INFEASIBLE
import com.cynenix.publictransport.screens.trip.models.ui.UITripInfoMessage.UITripMessageLevel.LEVEL_INFORMATION
import com.cynenix.theme.widget.ThemeMessageLevel.MessageLevel

fun UITripMessageLevel?.toMessageLevel(): MessageLevel {
    // The when has no else branch, so adding a level to the enum fails to compile until it is
    // mapped here.
    return when (this) {
        null -> MessageLevel.None
        LEVEL_INFORMATION -> MessageLevel.Information()
        LEVEL_DISRUPTION -> MessageLevel.Affected()
        LEVEL_INFEASIBLE -> MessageLevel.Infeasible()
        LEVEL_CANCELLATION -> MessageLevel.Disruption()
    }
}
