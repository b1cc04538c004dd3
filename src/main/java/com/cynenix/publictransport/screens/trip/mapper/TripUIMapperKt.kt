/*
 * Converts API garage data into UI models and formats distances for display. toUIGarage copies
 * fields across and hands enum conversions to private helpers, which map each API constant to the
 * UI constant of the same name; usage times are parsed into LocalTime. getDistanceString chooses
 * meters or kilometers and a plural resource, and toDateTime prefers an actual time over a
 * scheduled one.
 */
package com.cynenix.publictransport.screens.trip.mapper

import android.content.Context

import com.meltarel.publictransport.model.api.ApiGarage
import com.cynenix.publictransport.R
import com.cynenix.publictransport.screens.trip.formatted
import com.cynenix.publictransport.screens.trip.models.ui.TripUiTimeInfo
import com.cynenix.publictransport.screens.trip.models.ui.UICarSharing
import com.cynenix.publictransport.screens.trip.models.ui.UICoordinates
import com.cynenix.publictransport.screens.trip.models.ui.UIElectricVehicleInfo
import com.cynenix.publictransport.screens.trip.models.ui.UIGarage
import com.cynenix.publictransport.screens.trip.models.ui.UIGarage.UICategory
import com.cynenix.publictransport.screens.trip.models.ui.UIGarage.UIInterval
import com.cynenix.publictransport.screens.trip.models.ui.UIGarage.UIPaymentMethod
import com.cynenix.publictransport.screens.trip.models.ui.UILocation
import com.cynenix.publictransport.screens.trip.models.ui.UIOpeningTime
import com.cynenix.publictransport.screens.trip.models.ui.UIParkingQuality
import com.cynenix.publictransport.screens.trip.models.ui.UIPrice
import com.cynenix.publictransport.screens.trip.models.ui.UITicket
import com.cynenix.publictransport.screens.trip.models.ui.UIUsage

import kotlin.NoWhenBranchMatchedException

import org.threeten.bp.LocalTime
import org.threeten.bp.OffsetDateTime

/**
 * Fields are copied one to one except where noted. The conversion throws rather than returning a
 * partial garage if the category is null or unlisted, if currentQuality's name has no
 * UIParkingQuality constant of the same name (valueOf throws IllegalArgumentException), or if any
 * usage time fails to parse. The unnamed null argument fills the parameter after paymentMethods by
 * position.
 */
internal fun ApiGarage.toUIGarage() = UIGarage(
    category = toUICategory(this.category),
    coveredParking = coveredParking,
    currentQuality = UIParkingQuality.valueOf(this.currentQuality.name),
    electricVehicleInfo = UIElectricVehicleInfo(
        this.electricVehicleInfo.chargingProvider,
        this.electricVehicleInfo.chargingStations,
        this.electricVehicleInfo.plugType
    ),
    freeDays = this.freeDays,
    hasElevator = this.hasElevator,
    location = UILocation(
        coordinates = UICoordinates(
            latitude = this.location.latitude,
            longitude = this.location.longitude
        ),
        name = this.name
    ),
    name = this.name,
    openingTimes = this.openingTimes.map {
        UIOpeningTime(
            startDay = it.startDay,
            startTime = it.startTime,
            endDay = it.endDay,
            endTime = it.endTime
        )
    },
    paid = this.paid,
    paymentMethods = toUIPaymentMethods(this.paymentMethods),
    null,
    spots = this.spots,
    spotsForDisabled = this.spotsForDisabled,
    tickets = this.tickets.map {
        // Each ticket keeps its raw amount and currency alongside the display string produced by
        // the price's formatted() extension.
        UITicket(
            additionalInfo = it.additionalInfo,
            interval = toUIInterval(it.interval),
            note = it.note,
            price = UIPrice(
                amount = it.price.amount,
                currency = it.price.currency,
                formatted = it.price.formatted()
            ),
            quantity = it.quantity
        )
    },
    usages = this.usages.map {
        // LocalTime.parse expects ISO-8601 text such as "08:30", giving 08:30; any other text
        // throws DateTimeParseException and aborts the whole garage mapping.
        UIUsage(
            percentage = it.percentage,
            time = LocalTime.parse(it.time)
        )
    },
    carSharing = UICarSharing(this.carSharing.providers)
)

/**
 * The when has no else, so it must list every ApiGarage.Interval constant to compile; a new API
 * constant without a branch stops the build here instead of failing at runtime. The suppression
 * silences the complexity warning that the many branches raise.
 */
@Suppress("ComplexMethod")
private fun toUIInterval(interval: ApiGarage.Interval): UIInterval {
    return when(interval) {
        ApiGarage.Interval.MINUTES -> UIInterval.MINUTES
        ApiGarage.Interval.HOURLY -> UIInterval.HOURLY
        ApiGarage.Interval.DAILY -> UIInterval.DAILY
        ApiGarage.Interval.WEEKLY -> UIInterval.WEEKLY
        ApiGarage.Interval.MONTHLY -> UIInterval.MONTHLY
        ApiGarage.Interval.HALF_YEAR -> UIInterval.HALF_YEAR
        ApiGarage.Interval.YEARLY -> UIInterval.YEARLY

        ApiGarage.Interval.FIRST_30_MINUTES -> UIInterval.FIRST_30_MINUTES
        ApiGarage.Interval.FIRST_9_HOURS -> UIInterval.FIRST_9_HOURS
        ApiGarage.Interval.ADDITIONAL_HOUR -> UIInterval.ADDITIONAL_HOUR
        ApiGarage.Interval.ADDITIONAL_DAY -> UIInterval.ADDITIONAL_DAY
        ApiGarage.Interval.ADDITIONAL_WORKING_DAY -> UIInterval.ADDITIONAL_WORKING_DAY
        ApiGarage.Interval.ADDITIONAL_6_MINUTES -> UIInterval.ADDITIONAL_6_MINUTES
        ApiGarage.Interval.ADDITIONAL_20_MINUTES -> UIInterval.ADDITIONAL_20_MINUTES
        ApiGarage.Interval.ADDITIONAL_30_MINUTES -> UIInterval.ADDITIONAL_30_MINUTES
        ApiGarage.Interval.EVENING_TICKET -> UIInterval.EVENING_TICKET
        ApiGarage.Interval.SUNDAY_LEGAL_HOLIDAYS -> UIInterval.SUNDAY_LEGAL_HOLIDAYS
        ApiGarage.Interval.ONE_USER_FIRST_4_HOURS -> UIInterval.ONE_USER_FIRST_4_HOURS
        ApiGarage.Interval.ONE_PERSON_DAILY -> UIInterval.ONE_PERSON_DAILY
        ApiGarage.Interval.MULTIPLE_USERS_FIRST_4_HOURS -> UIInterval.MULTIPLE_USERS_FIRST_4_HOURS
        ApiGarage.Interval.MULTIPLE_USERS_DAILY -> UIInterval.MULTIPLE_USERS_DAILY
    }
}

/**
 * Unlike the other helpers this takes a nullable category and ends in else, so null or any
 * unlisted constant throws NoWhenBranchMatchedException instead of yielding a default.
 */
private fun toUICategory(category: ApiGarage.Category?) = when(category) {
    ApiGarage.Category.PARK_OUTSIDE -> UICategory.PARK_OUTSIDE
    ApiGarage.Category.MULTI_STORE_COVERED_PARK -> UICategory.MULTI_STORE_COVERED_PARK
    ApiGarage.Category.UNDERGROUND_PARK -> UICategory.UNDERGROUND_PARK
    ApiGarage.Category.STREET_PARK -> UICategory.STREET_PARK
    else -> throw NoWhenBranchMatchedException("Invalid category type")
}

/**
 * Maps element by element, keeping order and duplicates; an empty list yields an empty list.
 */
private fun toUIPaymentMethods(paymentMethods: List<ApiGarage.PaymentMethod>) =
    paymentMethods.map {
        when(it) {
            ApiGarage.PaymentMethod.CASH -> UIPaymentMethod.CASH
            ApiGarage.PaymentMethod.CARD -> UIPaymentMethod.CARD
            ApiGarage.PaymentMethod.COINS -> UIPaymentMethod.COINS
            ApiGarage.PaymentMethod.SUBSCRIPTION -> UIPaymentMethod.SUBSCRIPTION
        }
    }

/**
 * Create a short String description of the provided distance (in meters).
 *
 * When distances are up to 999m, they are described as meters only, otherwise they are described as kilometers.
 */
fun getDistanceString(context: Context, distanceInMeters: Double, fullUnit: Boolean = false): String {
    // Truncates toward zero, so 999.7 m shows as "999" and selects the plural form for 999.
    val distanceInMetersInt = distanceInMeters.toInt()
    var distance = distanceInMetersInt.toString()
    var unit = context.resources.getQuantityString(
        if (fullUnit) R.plurals.mi_a11y_global_meters else R.plurals.mmp_global_abbreviation_meters,
        distanceInMetersInt)
    // The check uses the unrounded Double, and the kilometer text keeps one decimal in the default
    // locale: 2500.0 becomes "2.5" (or "2,5" under a comma-decimal locale) with the plural chosen
    // for 2500 / 1000 = 2.
    if (distanceInMeters > 999) {
        distance = "%.1f".format(distanceInMeters / 1000)
        unit = context.resources.getQuantityString(
            if (fullUnit) R.plurals.mi_a11y_global_kilometers else R.plurals.mmp_global_abbreviation_kilometers,
            distanceInMetersInt / 1000)
    }
    return "$distance $unit"
}

/**
 * Uses the actual time and falls back to the scheduled one only when actualTime is null.
 */
fun TripUiTimeInfo.toDateTime(): OffsetDateTime {
    return this.actualTime ?: this.scheduledTime
}
