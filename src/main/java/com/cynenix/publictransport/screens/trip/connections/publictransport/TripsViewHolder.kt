/*
 * Binds one public-transport trip row in the connections list. bind turns the row's TripViewModel
 * into a PublicTransportConnectionItemViewData and hands it, with the holder's
 * CompositeDisposable, to the list_item view. That view data bundles several pieces: a header
 * state from comparing departure time with the device clock, a delay indicator, formatted fare and
 * arrival text, an optional sub-header departure time, and click callbacks routed to
 * OnTripListener. dispose clears that disposable, so whatever was added to it while bound is
 * dropped before reuse.
 */
package com.cynenix.publictransport.screens.trip.connections.publictransport

import android.view.View

import com.meltarel.publictransport.model.api.Disruption
import com.meltarel.publictransport.model.api.TripPrice
import com.cynenix.publictransport.R
import com.cynenix.publictransport.screens.trip.connections.publictransport.views.PublicTransportConnectionItem
import com.cynenix.publictransport.screens.trip.connections.publictransport.views.PublicTransportConnectionItemViewData
import com.cynenix.publictransport.screens.trip.formatter.TripTimeFormatter
import com.cynenix.publictransport.screens.trip.mapper.toDateTime
import com.cynenix.publictransport.screens.trip.models.ui.TripUI
import com.cynenix.theme.getString
import com.cynenix.theme.searchcards.Departure
import com.cynenix.theme.searchcards.HeaderViewModel

import io.reactivex.disposables.CompositeDisposable

import java.text.DecimalFormat
import java.util.Currency

import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

class TripsViewHolder(
    private val view: View,
    private val shouldShowPtModalityIcons: Boolean,
    private val tripTimeFormatter: TripTimeFormatter
) : ConnectionsViewHolder(view) {

    /**
     * One disposable lives for the whole holder and is passed on every bind. dispose clears it
     * instead of disposing it, so it stays usable for the next bind.
     */
    private var disposable = CompositeDisposable()

    private val localTimeFormatter: DateTimeFormatter by lazy {
        DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
    }

    override fun bind(
        connectionAdapterViewModel: ConnectionAdapterViewModel,
        listener: OnTripListener
    ) {
        // The cast throws ClassCastException if any other ConnectionAdapterViewModel subclass
        // reaches this holder.
        val viewData =
            createViewData((connectionAdapterViewModel as TripViewModel).tripUI, listener)
        itemView.findViewById<PublicTransportConnectionItem>(R.id.list_item).setViewData(viewData, disposable)
    }

    /**
     * Text and header are computed once per bind, but the click lambdas run later, so the trip
     * callback reports bindingAdapterPosition at click time.
     */
    private fun createViewData(
        tripUI: TripUI,
        onTripListener: OnTripListener
    ) = PublicTransportConnectionItemViewData(
        tripUI = tripUI,
        messageLevel = tripUI.ptMessageLevel.toMessageLevel(),
        headerViewModel = tripUI.toHeaderViewModel(),
        onPriceClickedListener = {
            onTripListener.onPriceClicked(fare = tripUI.fare, isPriceBtnExperiment = false)
        },
        onTripClickedListener = {
            onTripListener.onTripClicked(tripUI, bindingAdapterPosition)
        },
        shouldShowPtModalityIcons = shouldShowPtModalityIcons,
        delayInfo = (tripUI.publicTransportStartUi?.departure ?: tripUI.departure)
            .toDelayInfo(tripTimeFormatter),
        formattedTicketPrice = tripUI.fare.price?.resolveFormattedAmountForFare(),
        formattedArriveByTime = itemView.getString(R.string.mmp_search_searchResults_resultCard_arrivalTimePrefix) +
                " " + tripUI.arrival.toDateTime().format(localTimeFormatter),
        ptDepartureTime = tripUI.shouldShowSubHeaderDepartureTime().takeIf { it }?.let {
            // Stays null unless the sub-header check passes and the trip has a public-transport
            // start. A trip leaving in 30 minutes with no such start still yields null.
            tripUI.publicTransportStartUi?.departure?.toDateTime()
        },
        shouldShowPriceBtnBackground = false
    )

    private fun TripUI.toHeaderViewModel(): HeaderViewModel {
        // Prefers the public-transport start's departure over the trip's, as the delay indicator
        // does. The offset is dropped so it can be compared with LocalDateTime.now() on the device
        // clock.
        val departureTime = (this.publicTransportStartUi?.departure
            ?: this.departure).toDateTime().toLocalDateTime()
        val timeDifference = Duration.between(
            LocalDateTime.now(), departureTime
        )

        return when {
            // Cancellation is checked first, so a cancelled trip shows Canceled even after its
            // departure has passed.
            this.disruption == Disruption.CANCELLED -> {
                HeaderViewModel.Canceled(
                    departure = Departure.Time(departureTime),
                )
            }

            // Any departure before now, even by one second, counts as Departed. Duration minutes
            // are truncated, so 89 min 50 s shows as 89.
            timeDifference.isNegative -> {
                HeaderViewModel.Departed(
                    departure = Departure.Time(departureTime),
                    durationInMinutes = this.duration.toMinutes().toInt()
                )
            }

            else -> {
                HeaderViewModel.Default(
                    departure = Departure.Time(departureTime),
                    durationInMinutes = this.duration.toMinutes().toInt()
                )
            }
        }
    }

    private fun TripUI.shouldShowSubHeaderDepartureTime(): Boolean {
        // Unlike the header, this check uses the trip's own departure, not the public-transport
        // start.
        val departureTime = this.departure.toDateTime().toLocalDateTime()
        val timeDifferenceInMinutes =
            Duration.between(LocalDateTime.now(), departureTime).toMinutes()
        // toMinutes truncates, so 58 min 59 s ahead gives 58 and true, while 59 min ahead gives
        // false. Every past departure is also below 59 and gives true.
        return timeDifferenceInMinutes < 59 || timeDifferenceInMinutes < -30
    }

    private fun TripPrice.resolveFormattedAmountForFare(): String {
        val formatter = DecimalFormat("#0.00")
        // Currency.getInstance throws IllegalArgumentException for an unsupported ISO 4217 code.
        // The symbol returned depends on the default locale.
        val currency = Currency.getInstance(this.currency)
        // The pattern always gives two decimals and at least one integer digit, so 3.5 becomes
        // 3.50 and 0.2 becomes 0.20, using the default locale's separator.
        val formattedPrice = formatter.format(this.amount)
        // The result is the prefix, one space, then the symbol directly followed by the amount.
        return itemView.context.getString(R.string.mmp_search_searchResults_resultCard_ticketPricePrefixMin) + " " + currency.symbol + formattedPrice
    }

    override fun dispose() {
        disposable.clear()
    }
}
