/*
 * Maps a category type to its category item, passing the given icon string through for each known
 * type.
 */
@file:JvmName("MspCategoryItemKt")

package com.cynenix.mobility.config.model

import com.cynenix.R
import com.cynenix.search.MspCategoryType

/**
 * Each listed type yields its matching subclass with the icon; any other type, including
 * Unspecified, gets an Unspecified item with the deeplink arrow drawable and app name string, and
 * its icon stays null because the argument is dropped.
 */
fun MspCategoryType.getCategoryItem(icon: String?): MspCategoryItem =
    when (this) {
        MspCategoryType.PublicTransport -> MspCategoryItem.PublicTransport(icon)
        MspCategoryType.BikeSharing -> MspCategoryItem.BikeSharing(icon)
        MspCategoryType.RideHailing -> MspCategoryItem.RideHailing(icon)
        MspCategoryType.Taxi -> MspCategoryItem.Taxi(icon)
        MspCategoryType.ScooterSharing -> MspCategoryItem.ScooterSharing(icon)
        MspCategoryType.CarSharing -> MspCategoryItem.CarSharing(icon)
        MspCategoryType.Walk -> MspCategoryItem.Walk(icon)
        MspCategoryType.MopedSharing -> MspCategoryItem.MopedSharing(icon)
        else -> MspCategoryItem.Unspecified(R.drawable.msp_ic_deeplink_arrow, R.string.app_name)
    }
