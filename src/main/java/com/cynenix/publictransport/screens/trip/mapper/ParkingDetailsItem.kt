package com.cynenix.publictransport.screens.trip.mapper

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.cynenix.publictransport.screens.trip.models.ui.UIUsage

import kotlin.Pair
import kotlin.random.Random

/**
 * Own data map for all items in the parking city list
 */
sealed class ParkingDetailsItem(
    val id: Int = Random.nextInt()
) {

    /**
     * Header containing the name of the parking city
     *
     * @param location The location name.
     * @param locationDetails The location details.
     */
    class Header(val location: String, val locationDetails: String): ParkingDetailsItem()

    /**
     * Item which displays the current quality of a parking city
     *
     * @param parkingQuality The details of the city quality.
     */
    class Quality(val parkingQuality: ParkingQuality): ParkingDetailsItem()

    /**
     * Item that show the parking city quality by the hour.
     */
    class Occupancy(val usages: List<UIUsage>, val currentUsage: UIUsage) : ParkingDetailsItem()

    /**
     * Item to show the pricing per hour.
     */
    class Pricing(
        @DrawableRes val icon: Int,
        @StringRes val titleResource: Int,
        val paymentHours: String,
        val pricingDetails: List<Pair<String, String>>
    ) : ParkingDetailsItem()

    /**
     * Simple reusable item to display all non-structured information about a parking city.
     */
    class Simple(
        @DrawableRes val icon: Int,
        @StringRes val titleResource: Int,
        val details: String
    ) : ParkingDetailsItem()

    /**
     * The footer of the parking city list.
     */
    object Footer : ParkingDetailsItem()
}
