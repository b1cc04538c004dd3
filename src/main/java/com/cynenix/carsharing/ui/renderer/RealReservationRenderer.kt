/*
 * Writes a reservation countdown into a sharing panel, turning a count of seconds into a
 * minutes-and-seconds string with a fixed title. A negative count switches the panel to its
 * expired state instead.
 */
package com.cynenix.carsharing.ui.renderer

import android.app.Application
import com.cynenix.carsharing.R
import com.cynenix.clock.Clock
import com.cynenix.theme.widget.ThemeFullMspPanelSharing
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class RealReservationRenderer @Inject constructor(private val application: Application,
                              @Suppress("UNUSED_PARAMETER") private val clock: Clock): ReservationRenderer {
    /**
     * The value is in seconds, so 125 gives 2 minutes and 5 seconds for the format string.
     */
    fun renderReservedCounter(value: Long): String {
        val minutes = TimeUnit.SECONDS.toMinutes(value)
        val seconds = value - TimeUnit.MINUTES.toSeconds(minutes)
        return application.getString(R.string.carsharing_bottom_sheet_vehicle_reservation_countdown_android, minutes, seconds)
    }

    fun renderReservedTitle(): String {
        return application.getString(R.string.carsharing_bottom_sheet_vehicle_reservation_countdown_title)
    }

    override fun reservedCounter(mspPanel: ThemeFullMspPanelSharing, value: Long) {
        // Zero still counts as a running reservation, and only negative values count as expired.
        if (value >= 0) {
            mspPanel.secondaryTextPrimary = renderReservedCounter(value)
            mspPanel.secondaryTextSecondary = renderReservedTitle()
        } else {
            // On expiry the primary button is shown again and the secondary button hidden, the
            // expired title replaces the countdown and the subtitle is cleared.
            mspPanel.primaryButtonVisible = true
            mspPanel.primaryButtonSecondaryVisible = false
            mspPanel.secondaryTextPrimary = application.getString(R.string.carsharing_reservation_expired_dialog_title)
            mspPanel.secondaryTextSecondary = ""
        }

    }

}
