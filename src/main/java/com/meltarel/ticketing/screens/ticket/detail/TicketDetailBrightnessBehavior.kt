/*
 * Pairs an attach call, given an activity and view, with detach.
 */
package com.meltarel.ticketing.screens.ticket.detail

import android.app.Activity
import android.view.View

interface TicketDetailBrightnessBehavior {

    fun onAttach(activity: Activity, childView: View)

    fun onDetach()
}
