package com.meltarel.account.ui.legal

import android.net.Uri
import com.cynenix.eventtracking.Event

/**
 * Contains the [uri] that shall be opened when a row is clicked,
 * and an optional [trackingEvent].
 */
data class UriInfo(
    val uri: Uri?,
    val trackingEvent: Event<Any>?
)
