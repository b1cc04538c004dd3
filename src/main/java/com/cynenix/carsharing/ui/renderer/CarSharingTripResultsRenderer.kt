/*
 * Supplies the car-sharing category name, vehicle subtitle, arrival label and price label for trip
 * search results, as the TripResultsRenderer for this module. The subtitle and arrival strings
 * come from the injected Application, while the price label uses the Context passed by the caller.
 * The arrival time prefers the actual time over the scheduled one.
 */
package com.cynenix.carsharing.ui.renderer

import android.app.Application
import android.content.Context
import com.cynenix.carsharing.R
import com.cynenix.network.parse.formatToLocalDateTime
import com.cynenix.search.MspCategoryType
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.model.trip.TripBody
import com.cynenix.sharingmsp.renderer.TripResultsRenderer
import org.threeten.bp.OffsetDateTime
import java.util.Currency

class CarSharingTripResultsRenderer(private val application: Application): TripResultsRenderer {

    companion object {}

    override fun getCategory(): String = MspCategoryType.CarSharing.name

    override fun getSubtitle(model: DetailVehicleModel): String {
        val fuelType = if (model.fuelType != null)
            application.getString(if (model.isElectric) R.string.carsharing_bottom_sheet_vehicle_fuel_electric else R.string.carsharing_bottom_sheet_vehicle_fuel_type_gasoline)
        else ""
        val fuelLevel = if (model.fuelLevel != null)
            "${application.getString(R.string.carsharing_bottom_sheet_vehicle_fuel_gasoline)} ${application.getString(R.string.carsharing_bottom_sheet_vehicle_fuel, model.fuelLevel)} •"
        else ""
        // With both fuel fields null this returns a single space, and unlike the detail panel the
        // level text ends in " •" with no comma.
        return "$fuelLevel $fuelType"
    }

    override fun getArrivalText(trip: TripBody): String {
        // The arrive-by label is followed by the arrival time, formatted with the formatter from
        // getArrivalTimeFormatter.
        return "${application.getString(R.string.msp_trip_search_result_time_arrive_by_text)} ${trip.arrival.toDateTime().formatToLocalDateTime(getArrivalTimeFormatter())}"
    }

    override fun getPriceText(context: Context, trip: TripBody): String {
        var priceLabelText = ""
        if (trip.price != null) {
            // A zero amount shows "-" instead of a price, and a null price object returns the
            // empty string.
            if (trip.price?.amount?.toDouble() == 0.0) {
                priceLabelText = "-"
            } else {
                // Currency.getInstance throws IllegalArgumentException for a code that is not ISO
                // 4217; an unknown or missing code falls back to the raw code.
                val currency = runCatching { Currency.getInstance(trip.price?.currency) }.getOrNull()
                // The symbol comes from the default locale, so code "EUR" may appear as "€", and
                // amount 12.5 then renders as the from-text plus " €12.50". String.format also
                // follows the default locale, so the decimal separator may be a comma.
                val currencySymbol = if (currency?.symbol != null) currency.symbol else trip.price?.currency ?: ""
                priceLabelText = context.getString(com.cynenix.sharingmsp.R.string.msp_trip_search_result_from_price_text) + " " + currencySymbol + String.format("%.2f", trip.price?.amount?.toDouble())
            }
        }
        return priceLabelText
    }

    /**
     * Uses the actual time when one is reported and the scheduled time otherwise.
     */
    private fun TripBody.TravelTime.toDateTime(): OffsetDateTime {
        return actualTime ?: scheduledTime
    }
}
