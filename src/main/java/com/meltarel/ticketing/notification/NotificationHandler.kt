/*
 * Lets ticket notification clicks be reported and observed as Booleans.
 */
package com.meltarel.ticketing.notification

import io.reactivex.Observable

interface NotificationHandler {
    fun ticketNotificationClicked(isClicked: Boolean)
    fun isNotificationClicked(): Observable<Boolean>
}
