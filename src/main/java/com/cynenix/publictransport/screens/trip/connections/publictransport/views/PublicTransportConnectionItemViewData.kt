/*
 * Carries everything one connection item view is bound with: the trip, display flags, formatted
 * texts, delay info and two click callbacks.
 */
package com.cynenix.publictransport.screens.trip.connections.publictransport.views

import com.cynenix.publictransport.screens.trip.connections.publictransport.DelayInfo
import com.cynenix.publictransport.screens.trip.models.ui.TripUI
import com.cynenix.theme.searchcards.HeaderViewModel
import com.cynenix.theme.widget.ThemeMessageLevel
import org.threeten.bp.OffsetDateTime

/**
 * The generated equals also compares both lambda fields, and lambdas compare by identity, so
 * instances built with fresh callbacks never match.
 */
data class PublicTransportConnectionItemViewData(
    val tripUI: TripUI,
    val messageLevel: ThemeMessageLevel.MessageLevel,
    val headerViewModel: HeaderViewModel,
    val onPriceClickedListener: () -> Unit,
    val onTripClickedListener: () -> Unit,
    val shouldShowPtModalityIcons: Boolean,
    val delayInfo: DelayInfo,
    val formattedTicketPrice: String?,
    val formattedArriveByTime: String,
    val ptDepartureTime: OffsetDateTime?,
    val shouldShowPriceBtnBackground: Boolean
)
