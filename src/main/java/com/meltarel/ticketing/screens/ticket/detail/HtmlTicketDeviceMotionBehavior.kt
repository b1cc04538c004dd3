/*
 * Contract for a device-motion source: attach with a Context, observe state, detach.
 */
package com.meltarel.ticketing.screens.ticket.detail

import android.content.Context
import androidx.lifecycle.LiveData

interface HtmlTicketDeviceMotionBehavior {

    val state: LiveData<HtmlTicketSensorState>

    fun onAttach(context: Context)

    fun onDetach()
}
