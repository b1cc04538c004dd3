/*
 * Turns one UIGarage into the ordered list of ParkingDetailsItem sections shown on the parking
 * details screen, with every label resolved through the injected ResourceProvider.
 * getParkingDetails is the only public entry point. It calls one builder per section, and each
 * builder relies on the private format helpers for enums, opening times, ticket codes and prices.
 * The quality and occupancy sections both start from the same "current usage", chosen by comparing
 * usage times with the garage's arrival time or, when that is null, the clock. The mapper keeps no
 * state besides the resource provider, so one instance can map any number of garages.
 */
package com.cynenix.publictransport.screens.trip.mapper

import android.annotation.SuppressLint

import androidx.annotation.PluralsRes

import com.cynenix.publictransport.R
import com.cynenix.publictransport.screens.trip.models.ui.UIGarage
import com.cynenix.publictransport.screens.trip.models.ui.UIGarage.UICategory
import com.cynenix.publictransport.screens.trip.models.ui.UIGarage.UIInterval
import com.cynenix.publictransport.screens.trip.models.ui.UIGarage.UIPaymentMethod
import com.cynenix.publictransport.screens.trip.models.ui.UIOpeningTime
import com.cynenix.publictransport.screens.trip.models.ui.UITicket
import com.cynenix.publictransport.screens.trip.models.ui.UIUsage
import com.cynenix.tools.ResourceProvider

import java.util.Locale

import org.threeten.bp.Duration
import org.threeten.bp.LocalTime
import javax.inject.Inject

/**
 * Holds only the injected ResourceProvider, so calls for different garages do not affect each
 * other.
 */
class ParkingMapper @Inject constructor(private val resourceProvider: ResourceProvider) {

    /**
     * The section order here is the order shown on screen. Quality, occupancy, electric vehicle and
     * car sharing sections are added only when they have data. The footer always comes last.
     */
    fun getParkingDetails(garage: UIGarage): List<ParkingDetailsItem> = buildList {
        add(getHeaderItem(garage))
        if (garage.usages.isNotEmpty()) add(getParkingQualityItem(garage))
        if (garage.usages.isNotEmpty()) add(getOccupancyItem(garage))
        add(getParkingDetailsItem(garage))
        add(getParkingPricingItem(garage))
        add(getPaymentItem(garage))
        // Only this section is gated by a count instead of by an empty list. With zero charging
        // stations, getElectricVehicleDetails is never called.
        if (garage.electricVehicleInfo.chargingStations > 0) {
            add(getElectricVehicleItem(garage))
        }
        add(getAccessibilityItem(garage))
        if (garage.carSharing.providers.isNotEmpty()) add(getCarSharingItem(garage))
        add(getFooterItem())
    }

    private fun getHeaderItem(garage: UIGarage) = ParkingDetailsItem.Header(
        location = garage.name,
        locationDetails = garage.location.name,
    )

    /**
     * Added only when usages is not empty, like the occupancy item, since getCurrentUsage needs at
     * least one usage.
     */
    private fun getParkingQualityItem(garage: UIGarage) =
        ParkingDetailsItem.Quality(
            parkingQuality = toOccupancy(garage.usages, getCurrentUsage(garage), getArrival(garage)),
        )

    /**
     * getCurrentUsage runs again here rather than sharing the quality item's result. Both come out
     * the same as long as the arrival time is fixed.
     */
    private fun getOccupancyItem(garage: UIGarage) = ParkingDetailsItem.Occupancy(
        usages = garage.usages,
        currentUsage = getCurrentUsage(garage),
    )

    private fun getParkingDetailsItem(garage: UIGarage) = ParkingDetailsItem.Simple(
        icon = R.drawable.publictransport_ic_icons_parking_information,
        titleResource = R.string.mmp_search_journeyDetailsParking_sectionTitle_parkingInformation,
        details = getParkingInformation(garage),
    )

    /**
     * Each opening time becomes its own line. An empty openingTimes list gives an empty
     * paymentHours string while the section is still added.
     */
    private fun getParkingPricingItem(garage: UIGarage) = ParkingDetailsItem.Pricing(
        icon = R.drawable.publictransport_ic_icons_parking_pricing,
        titleResource = R.string.mmp_search_journeyDetailsParking_sectionTitle_pricing,
        paymentHours = garage.openingTimes.joinToString("\n") { time -> format(time) },
        pricingDetails = getPricingDetails(garage),
    )

    /**
     * groupBy keeps keys in first-appearance order and tickets in list order inside each group.
     * Tickets that share both note and additionalInfo therefore end up in one pair of (note text,
     * newline-joined price lines), and the pairs keep the order of the first ticket of each group.
     */
    private fun getPricingDetails(garage: UIGarage) = garage.tickets
        .groupBy { ticket -> ticket.note to ticket.additionalInfo }
        .values
        .map { tickets ->
            val ticket = tickets.firstOrNull()
            // The note text comes from the first ticket only, since every ticket in the group has
            // the same two codes. Unknown or null codes resolve to null and are dropped. If both
            // are dropped, the note is an empty string.
            val note = listOfNotNull(
                ticket?.let { tkt -> formatNote(tkt) },
                ticket?.let { tkt -> formatAdditionalInfo(tkt) },
            ).joinToString(" ")
            // For example, two tickets both carrying "NO_CHANGE" and no additional info, one
            // hourly and one daily, each with quantity 1, give a single entry: the no-change
            // advice, then two lines of the form "<price> / 1 <hour plural>" and "<price> / 1 <day
            // plural>".
            val price = tickets.joinToString("\n") { tkt -> formatPrice(tkt) }
            note to price
        }

    /**
     * Each payment method label gets its first character title-cased in the default locale, and
     * the labels are joined with ", ". An empty paymentMethods list gives empty details.
     */
    @SuppressLint("DefaultLocale")
    private fun getPaymentItem(garage: UIGarage) = ParkingDetailsItem.Simple(
        icon = R.drawable.publictransport_ic_icons_parking_payment_method,
        titleResource = R.string.mmp_search_journeyDetailsParking_sectionTitle_paymentMethods,
        details = garage.paymentMethods.joinToString(", ") { paymentMethod ->
            format(paymentMethod).replaceFirstChar { char ->
                if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
            }
        },
    )

    private fun getElectricVehicleItem(garage: UIGarage) = ParkingDetailsItem.Simple(
        icon = R.drawable.publictransport_ic_icons_parking_electric_vehicles,
        titleResource = R.string.mmp_search_journeyDetailsParking_sectionTitle_electricVehicles,
        details = getElectricVehicleDetails(garage),
    )

    /**
     * A null spotsForDisabled leaves out the spots line, but 0 is still shown because only null is
     * checked. The elevator line appears only when hasElevator is true. With neither line the
     * details are an empty string, yet the section is still part of the list.
     */
    private fun getAccessibilityItem(garage: UIGarage) = ParkingDetailsItem.Simple(
        icon = R.drawable.publictransport_ic_icons_parking_accessibility,
        titleResource = R.string.mmp_search_journeyDetailsParking_sectionTitle_accessibility,
        details = listOfNotNull(
            garage.spotsForDisabled?.let { spots ->
                resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_accessibility_spotsAvailable, spots)
            },
            if (garage.hasElevator) resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_accessibility_elevatorAvailable) else null,
        ).joinToString("\n"),
    )

    /**
     * Uses the same first-character title-casing as the payment item, applied to each provider's
     * format() text. This section is only built when providers is not empty.
     */
    @SuppressLint("DefaultLocale")
    private fun getCarSharingItem(garage: UIGarage) = ParkingDetailsItem.Simple(
        icon = R.drawable.publictransport_ic_icons_parking_car_sharing,
        titleResource = R.string.mmp_search_journeyDetailsParking_sectionTitle_sharingProviders,
        details = garage.carSharing.providers.joinToString(", ") { provider ->
            provider.format().replaceFirstChar { char ->
                if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
            }
        },
    )

    private fun getFooterItem() = ParkingDetailsItem.Footer

    /**
     * Falls back to the current local time when no arrival time is set. Every call reads the clock
     * again, including once for each usage that getCurrentUsage checks.
     */
    private fun getArrival(garage: UIGarage) = garage.arrivalTime ?: LocalTime.now()

    /**
     * When no usage has a time at or before the arrival, the first usage is used. Both the quality
     * and occupancy items are guarded by the empty check.
     */
    private fun getCurrentUsage(garage: UIGarage) = garage.usages.lastOrNull { usage ->
        usage.time <= getArrival(garage)
    } ?: garage.usages.first()

    // Neighbouring usage indices wrap around the list ends.
    private fun toOccupancy(
        usages: List<UIUsage>,
        currentUsage: UIUsage,
        arrivalTime: LocalTime,
    ) = if (Duration.between(currentUsage.time, arrivalTime).isNegative) {
        // Adding usages.size before the modulo lets index 0 wrap to the last element. With three
        // usages at 06:00, 12:00 and 18:00 and arrival 05:00, the current usage is the 06:00
        // fallback, the index is (0 - 1 + 3) % 3 = 2, and the window runs 18:00 to 06:00.
        val previousUsageIndex = usages.indexOf(currentUsage)
            .let { index -> index - 1 + usages.size }
            .let { index -> index % usages.size }
        // This branch is reached only when the current usage lies after the arrival. That happens
        // only through getCurrentUsage's fallback to the first usage, when no usage time is at or
        // before the arrival.
        val previousUsage = usages[previousUsageIndex]
        // The percentage always comes from the current usage, whichever branch builds the window.
        ParkingQuality(
            startTime = previousUsage.time,
            endTime = currentUsage.time,
            percentage = currentUsage.percentage,
        )
    } else {
        // indexOf returns the first element equal to currentUsage. With the same three usages,
        // arrival 13:00 picks 12:00 and gives the 12:00 to 18:00 window. Arrival 19:00 picks
        // 18:00, the index becomes (2 + 1) % 3 = 0, and the window is 18:00 to 06:00.
        val nextUsageIndex = usages.indexOf(currentUsage)
            .let { index -> index + 1 }
            .let { index -> index % usages.size }
        // A single usage is its own neighbour, so its window starts and ends at the same time.
        val nextUsage = usages[nextUsageIndex]
        ParkingQuality(
            startTime = currentUsage.time,
            endTime = nextUsage.time,
            percentage = currentUsage.percentage,
        )
    }

    /**
     * A null category leaves out the facility type line. The total spots line is always present.
     */
    private fun getParkingInformation(garage: UIGarage) = listOfNotNull(
        garage.category?.format(),
        resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_parkingInformation_totalSpots, garage.spots),
    ).joinToString("\n")

    /**
     * The when has no else branch, so adding a UICategory constant will not compile until it is
     * given a label here.
     */
    private fun UICategory.format() = when (this) {
        UICategory.PARK_OUTSIDE -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_parkingFacilityType_outsideParkingLot)
        UICategory.MULTI_STORE_COVERED_PARK -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_parkingFacilityType_coveredMultistoreParkingLot)
        UICategory.UNDERGROUND_PARK -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_parkingFacilityType_undergroundParkingLot)
        UICategory.STREET_PARK -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_parkingFacilityType_streetSideParking)
    }

    /**
     * Has to stay exhaustive over UIPaymentMethod for the same reason as the category format. Only
     * the resource id is chosen inside the when, and getString runs once on it.
     */
    private fun format(paymentMethod: UIPaymentMethod) = resourceProvider.getString(
        when (paymentMethod) {
            UIPaymentMethod.CASH -> R.string.mmp_search_journeyDetailsParking_paymentMethods_cash
            UIPaymentMethod.CARD -> R.string.mmp_search_journeyDetailsParking_paymentMethods_card
            UIPaymentMethod.COINS -> R.string.mmp_search_journeyDetailsParking_paymentMethods_coins
            UIPaymentMethod.SUBSCRIPTION -> R.string.mmp_search_journeyDetailsParking_paymentMethods_subscription
        },
    )

    /**
     * Always three lines: spot count, plug type and provider, each value appended after its label
     * with a space. Underscores in plugType become spaces, so a value such as "TYPE_2" is shown as
     * "TYPE 2".
     */
    private fun getElectricVehicleDetails(garage: UIGarage) = listOf(
        resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_electricVehicles_numberOfSpots, garage.electricVehicleInfo.chargingStations),
        resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_electricVehicles_plugType) + " " + garage.electricVehicleInfo.plugType?.replace("_", " "),
        resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_electricVehicles_loadingStationProvider) + " " + garage.electricVehicleInfo.chargingProvider,
    ).joinToString("\n")

    /**
     * With an endDay the line shows a day range before the times, otherwise a single day. Both
     * forms use an en dash between start and end.
     */
    private fun format(time: UIOpeningTime) =
        if (time.endDay != null) {
            "${time.startDay.format()} – ${time.endDay.format()}: ${time.startTime.format()} – ${time.endTime.format()}"
        } else {
            "${time.startDay.format()}: ${time.startTime.format()} – ${time.endTime.format()}"
        }

    /**
     * Maps known note codes to advice strings. Any other code, or a null note, yields null, so
     * getPricingDetails leaves it out of the joined note.
     */
    private fun formatNote(ticket: UITicket) =
        when (ticket.note) {
            "KOMBI_TICKET" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_ticketAdvice_kombiTicket)
            "E_VEHICLE" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_ticketAdvice_electricVehicle)
            "HALF_YEAR_VVS" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_ticketAdvice_halfYearVvs)
            "SHOW_VVS_TICKET" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_ticketAdvice_showVvsTicket)
            "SEASON_TICKET" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_ticketAdvice_seasonTicket)
            "AVAILABLE_BOBLINGEN" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_additionalTicketInformation_availableBoblingen)
            "NO_CHANGE_LONG_WALK" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_ticketAdvice_noChangeLongWalk)
            "TOWN_HALL" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_ticketAdvice_townHall)
            "OVERPAYMENT" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_ticketAdvice_overpayment)
            "PAY_WITH_SMARTPHONE" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_ticketAdvice_payWithSmartphone)
            "STATION_COUNTER" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_ticketAdvice_stationCounter)
            "NO_CHANGE" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_ticketAdvice_noChange)
            "BUY_ONLINE" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_ticketAdvice_buyOnline)
            else -> null
        }

    /**
     * Works like formatNote for the additionalInfo code: unknown or null codes yield null and are
     * skipped when the note text is built.
     */
    private fun formatAdditionalInfo(ticket: UITicket) =
        when (ticket.additionalInfo) {
            "MURRHARDT_INFO" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_additionalTicketInformation_murrhardtInfo)
            "STATION_BUILDING" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_additionalTicketInformation_stationBuilding)
            "NURTINGEN_INFO" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_additionalTicketInformation_nurtingenInfo)
            "HALF_YEAR_VVS" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_additionalTicketInformation_halfYearVvs)
            "FELLBACH_INFO" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_additionalTicketInformation_fellbachInfo)
            "VVS" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_additionalTicketInformation_vvs)
            "AVAILABLE_BOBLINGEN" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_additionalTicketInformation_availableBoblingen)
            "AVAILABLE_STATION_COUNTER" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_additionalTicketInformation_availableStationCounter)
            "PARKING_WEBSITE" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_additionalTicketInformation_parkingWebsite)
            "BACKNANG_INFO" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_additionalTicketInformation_backnangInfo)
            "BURGERAMT" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_additionalTicketInformation_burgeramt)
            "AVAILABLE_SSB" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_additionalTicketInformation_availableSsb)
            "AVAILABLE_VVS" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_additionalTicketInformation_availableVvs)
            "ONLY_WITH_VVS_DB" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_additionalTicketInformation_onlyWithVvsDb)
            "OSTFILDERN_INFO" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_additionalTicketInformation_ostfildernInfo)
            "LIEGENSCHAFTSAMT" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_additionalTicketInformation_liegenschaftsamt)
            "TOWN_HALL" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_additionalTicketInformation_townHall)
            "BONDORF_INFO" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_additionalTicketInformation_bondorfInfo)
            "DB_TRAVEL_CENTER" -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_additionalTicketInformation_dbTravelCenter)
            else -> null
        }

    /**
     * Only the first five intervals use quantity, putting the count in front of a plural label.
     * All other intervals map to fixed labels and ignore quantity, so HOURLY with quantity 2 reads
     * "2 <hour plural for 2>", while YEARLY reads the same text for any quantity.
     */
    private fun format(interval: UIInterval, quantity: Int) = when (interval) {
        UIInterval.MINUTES -> "${quantity.getQuantityString(R.plurals.mmp_search_journeyDetailsParking_minMaxParking_minute)}"
        UIInterval.HOURLY -> "${quantity.getQuantityString(R.plurals.mmp_search_journeyDetailsParking_minMaxParking_hour)}"
        UIInterval.DAILY -> "${quantity.getQuantityString(R.plurals.mmp_search_journeyDetailsParking_minMaxParking_Day)}"
        UIInterval.WEEKLY -> "${quantity.getQuantityString(R.plurals.mmp_search_journeyDetailsParking_minMaxParking_week)}"
        UIInterval.MONTHLY -> "${quantity.getQuantityString(R.plurals.mmp_search_journeyDetailsParking_ticketType_monthly)}"
        UIInterval.HALF_YEAR -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_ticketType_halfYear)
        UIInterval.YEARLY -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_ticketType_yearly)
        UIInterval.FIRST_30_MINUTES -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_ticketType_first30Minutes)
        UIInterval.FIRST_9_HOURS -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_ticketType_first9Hours)
        UIInterval.ADDITIONAL_HOUR -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_ticketType_additionalHour)
        UIInterval.ADDITIONAL_DAY -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_ticketType_additionalDay)
        UIInterval.ADDITIONAL_WORKING_DAY -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_ticketType_additionalWorkingDay)
        UIInterval.ADDITIONAL_6_MINUTES -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_ticketType_additional6Minutes)
        UIInterval.ADDITIONAL_20_MINUTES -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_ticketType_additional20Minutes)
        UIInterval.ADDITIONAL_30_MINUTES -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_ticketType_additional30Minutes)
        UIInterval.EVENING_TICKET -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_ticketType_eveningTicket)
        UIInterval.SUNDAY_LEGAL_HOLIDAYS -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_ticketType_sundayLegalHolidays)
        UIInterval.ONE_USER_FIRST_4_HOURS -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_ticketType_oneUserFirst4Hours)
        UIInterval.ONE_PERSON_DAILY -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_ticketType_onePersonDaily)
        UIInterval.MULTIPLE_USERS_FIRST_4_HOURS -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_ticketType_multipleUsersFirst4Hours)
        UIInterval.MULTIPLE_USERS_DAILY -> resourceProvider.getString(R.string.mmp_search_journeyDetailsParking_ticketType_multipleUsersDaily)
    }

    /**
     * The same number is used both as the visible prefix and as the count that selects the plural
     * form.
     */
    private fun Int.getQuantityString(@PluralsRes res: Int) =
        "$this ${resourceProvider.getQuantityString(res, this)}"

    /**
     * Builds one price line as the ticket's formatted price, a slash, and the interval label from
     * format(interval, quantity).
     */
    private fun formatPrice(ticket: UITicket) =
        "${ticket.price.formatted} / ${format(ticket.interval, ticket.quantity)}"
}
