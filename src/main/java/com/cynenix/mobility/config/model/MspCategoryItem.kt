/*
 * Defines a sealed set of mobility category items, each pairing an MspCategoryType with a drawable
 * resource id, a string resource id and an optional icon string. Each fixed subclass hard-codes
 * its two resource ids and passes its matching type to the base constructor. Unspecified instead
 * takes both ids from its caller. As data classes, the fixed subclasses compare and copy only by
 * icon, since only constructor properties take part in equals, hashCode and copy.
 */
package com.cynenix.mobility.config.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cynenix.msp.R
import com.cynenix.search.MspCategoryType

/**
 * The type is set once by each subclass's constructor, so an item's type always follows from its
 * class.
 */
sealed class MspCategoryItem(val type: MspCategoryType) {

    @get:DrawableRes
    abstract val fallbackIcon: Int

    @get:StringRes
    abstract val displayName: Int

    /**
     * Every subclass defaults this to null when no icon is given.
     */
    abstract val icon: String?

    data class PublicTransport(override val icon: String? = null) :
        MspCategoryItem(MspCategoryType.PublicTransport) {
        // These ids are body properties, not constructor ones, so two PublicTransport items with
        // equal icon are equal whatever these values are.
        override val fallbackIcon: Int = R.drawable.msp_ic_public_transport
        override val displayName: Int = R.string.msp_category_public_transport_name
    }

    data class CarSharing(override val icon: String? = null) :
        MspCategoryItem(MspCategoryType.CarSharing) {
        override val fallbackIcon: Int = R.drawable.msp_ic_car_sharing
        override val displayName: Int = R.string.msp_category_car_sharing_name
    }

    data class RideHailing(override val icon: String? = null) :
        MspCategoryItem(MspCategoryType.RideHailing) {
        override val fallbackIcon: Int = R.drawable.msp_ic_shuttle
        override val displayName: Int = R.string.msp_category_ride_hailing_name
    }

    data class Taxi(override val icon: String? = null) :
        MspCategoryItem(MspCategoryType.Taxi) {
        override val fallbackIcon: Int = R.drawable.msp_ic_ride_hailing
        override val displayName: Int = R.string.msp_category_taxi
    }

    data class BikeSharing(override val icon: String? = null) :
        MspCategoryItem(MspCategoryType.BikeSharing) {
        override val fallbackIcon: Int = R.drawable.msp_ic_bike_sharing
        override val displayName: Int = R.string.msp_category_bike_name
    }

    data class ScooterSharing(override val icon: String? = null) :
        MspCategoryItem(MspCategoryType.ScooterSharing) {
        override val fallbackIcon: Int = R.drawable.msp_ic_scooter_sharing
        override val displayName: Int = R.string.msp_category_scooter_name
    }

    data class Walk(override val icon: String? = null) :
        MspCategoryItem(MspCategoryType.Walk) {
        override val fallbackIcon: Int = R.drawable.msp_ic_walk
        override val displayName: Int = R.string.msp_category_walk
    }

    data class MopedSharing(override val icon: String? = null) :
        MspCategoryItem(MspCategoryType.MopedSharing) {
        override val fallbackIcon: Int = R.drawable.msp_ic_moped
        override val displayName: Int = R.string.msp_category_moped_sharing
    }

    /**
     * Here the resource ids are constructor properties, so they take part in equality and copy,
     * and icon is a var that can be reassigned after construction, unlike in the other subclasses.
     */
    data class Unspecified(
        @DrawableRes override val fallbackIcon: Int,
        @StringRes override val displayName: Int,
        override var icon: String? = null
    ) :
        MspCategoryItem(MspCategoryType.Unspecified)
}
