/*
 * Declares one library-internal operation that takes a sharing panel and a Long value, used for
 * reservation counter rendering.
 */
package com.cynenix.carsharing.ui.renderer

import androidx.annotation.RestrictTo
import com.cynenix.theme.widget.ThemeFullMspPanelSharing

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal interface ReservationRenderer {

    fun reservedCounter(mspPanel:ThemeFullMspPanelSharing, value: Long)
}
