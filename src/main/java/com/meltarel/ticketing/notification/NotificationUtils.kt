/*
 * Sets up the ticket notification channel and posts or cancels the purchase-success notification.
 * Posting first stores the tickets for TicketDetailActivity, then creates the channel and its
 * group, and then notifies with a pending intent that opens that activity. Each notification uses
 * the first ticket's id as its tag and that id's hash as its id, and clearNotification needs the
 * same pair to remove it.
 */
package com.meltarel.ticketing.notification

import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.toBitmap
import com.meltarel.ticketing.model.Ticket
import com.meltarel.ticketing.screens.ticket.detail.TicketDetailActivity
import com.meltarel.ticketing.screens.ticket.detail.TicketDetailsOrigin
import com.meltarel.ticketing.util.TicketDisplayManager
import com.cynenix.theme.getColorCompat
import com.cynenix.theme.getDrawableCompat
import com.cynenix.ticketing.R

/**
 * Runs before every post. The group is created before the channel so that the channel's group id
 * refers to an existing group. Returns the channel id for NotificationCompat.Builder.
 */
internal fun Context.getPTTicketNotificationChannel(): String {
    val notificationChannelId = "publictransport.notificationChannelId.ticket"
    val notificationChannelName = getString(R.string.publictransport_tickets_notification_channel_name)
    val notificationChannelDescription = getString(R.string.publictransport_notification_group_name)

    NotificationManagerCompat.from(this).apply {
        notificationChannelDescription?.let { groupName ->
            createNotificationChannelGroup(
                NotificationChannelGroup("publictransport.notificationChannelGroupId", groupName),
            )
        }
        val notificationChannel =
            NotificationChannelBuilder(notificationChannelId, notificationChannelName)
                .channelGroupId("publictransport.notificationChannelGroupId")
                .channelImportance(NotificationManager.IMPORTANCE_HIGH)
                .channelDescription(getString(R.string.publictransport_tickets_notification_channel_description))
                .enableVibration(true)
                .enableLight(true)
                .lightColor(getColorCompat(R.color.theme_brandPrimary))
                .build()

        // Creating a channel whose id already exists does not reset settings the user has changed.
        createNotificationChannel(notificationChannel)
    }
    return notificationChannelId
}

internal fun Context.showTicketPurchaseSuccessfulNotification(
    tickets: List<Ticket>,
    ticketDisplayManager: TicketDisplayManager
) {
    // Sets the tickets that TicketDetailActivity will display.
    ticketDisplayManager.updateTicketToDisplay(tickets)
        .blockingAwait()

    // The blockingAwait above blocks the calling thread until the update completes, so the
    // activity opened from this intent finds the tickets already set.
    val intent = TicketDetailActivity.createIntent(this, TicketDetailsOrigin.Notification).apply {
        // TicketDetailActivity could be on the backstack; FLAG_ACTIVITY_SINGLE_TOP reuses
        // it if it is already on top of the stack.
        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
    // Only the first ticket is used for the notification.
    val ticket = tickets.first()
    // tickets.first() throws on an empty list, so callers must pass at least one ticket. The id
    // hash as request code gives each ticket its own PendingIntent, and FLAG_UPDATE_CURRENT
    // refreshes the extras of an earlier one with the same code.
    val pendingIntent =
        PendingIntent.getActivity(
            this,
            ticket.id.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or
                PendingIntent.FLAG_IMMUTABLE,
        )
    val notificationChannelId = getPTTicketNotificationChannel()
    val notificationBuilder = NotificationCompat.Builder(this, notificationChannelId).apply {
        setContentTitle(getString(R.string.publictransport_notification_ticket_purchase_successful_title))
        setContentText(getString(R.string.publictransport_notification_ticket_purchase_successful_body))
        // PRIORITY_MAX only matters below API 26; from 26 on, the channel's IMPORTANCE_HIGH
        // decides.
        priority = NotificationCompat.PRIORITY_MAX
        setContentIntent(pendingIntent)
        // Tapping does not dismiss it; it stays until cancelled, for example through
        // clearNotification.
        setAutoCancel(false)

        setSmallIcon(R.drawable.ticketing_ic_notification_ticket)

        val largeIcon = getDrawableCompat(R.drawable.theme_ic_notification_large)?.toBitmap()
        setLargeIcon(largeIcon)
        setColorized(true)
        setColor(getColorCompat(R.color.theme_layoutIcon))
    }

    val notification = notificationBuilder.build()

    val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(this)
    notificationManager.notify(ticket.id, ticket.id.hashCode(), notification)
}

/**
 * Both values must match those given to notify, e.g. tag "abc" with id "abc".hashCode().
 */
internal fun Context.clearNotification(id: Int, tag: String?) {
    NotificationManagerCompat.from(this).run {
        cancel(tag, id)
    }
}
