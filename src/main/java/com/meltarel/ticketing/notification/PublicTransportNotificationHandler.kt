/*
 * Is one shared relay of click events: ticketNotificationClicked pushes them, and
 * isNotificationClicked exposes them read-only through hide().
 */
package com.meltarel.ticketing.notification

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PublicTransportNotificationHandler @Inject constructor() : NotificationHandler {

    /**
     * A PublishRelay keeps no history, so only subscribers present at the click receive it.
     */
    private val notificationClickedRelay = PublishRelay.create<Boolean>()

    override fun ticketNotificationClicked(isClicked: Boolean) {
        notificationClickedRelay.accept(isClicked)
    }

    override fun isNotificationClicked(): Observable<Boolean> {
        return notificationClickedRelay.hide()
    }
}
