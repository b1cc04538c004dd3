/*
 * Turns trip search results into display strings: implementers give category, subtitle and arrival
 * text, and the default methods derive title, price and HH:mm arrival time from the model or trip.
 */
package com.cynenix.sharingmsp.renderer

import android.content.Context
import com.cynenix.network.parse.formatToLocalDateTime
import com.cynenix.sharingmsp.R
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.model.trip.TripBody
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.util.Currency

interface TripResultsRenderer {
    fun getCategory(): String

    fun getTitle(model: DetailVehicleModel): String?{
        return model.label
    }

    fun getSubtitle(model: DetailVehicleModel): String

    fun getArrivalText(trip: TripBody): String

    /**
     * Empty when the trip has no price; otherwise the localized prefix, a space, then the
     * formatted amount.
     */
    fun getPriceText(context: Context, trip: TripBody): String {
        return if (trip.price == null)
            ""
        else context.getString(R.string.msp_trip_search_result_from_price_text) + " " +
                getFormattedPriceAmount(trip)
    }

    fun getArrivalTimeFormatter(): DateTimeFormatter {
        return DateTimeFormatter.ofPattern("HH:mm")
    }

    fun getFormattedArrivalTime(trip: TripBody): String {
        return toDateTime(trip.arrival).formatToLocalDateTime(getArrivalTimeFormatter())
    }

    /**
     * Actual time wins over scheduled time.
     */
    private fun toDateTime(arrival: TripBody.TravelTime): OffsetDateTime {
        return arrival.actualTime ?: arrival.scheduledTime
    }

    fun getFormattedPriceAmount(trip: TripBody): String {
        val currency = trip.price ?: return ""
        // An unknown currency code makes Currency.getInstance throw, so the raw code stands in as
        // the symbol.
        val symbol = runCatching { Currency.getInstance(currency.currency) }.getOrNull()?.symbol ?: currency.currency

        // Formats with the default locale, so 12.5 becomes 12.50 (or 12,50) and is placed right
        // after the symbol.
        val priceString = String.format("%.2f", currency.amount.toDouble()) // 2 decimal places

        return symbol + priceString
    }
}
