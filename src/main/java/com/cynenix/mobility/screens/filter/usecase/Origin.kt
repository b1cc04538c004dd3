/*
 * The two origins a filter flow can start from, made parcelable so they can be passed through
 * Android bundles.
 */
package com.cynenix.mobility.screens.filter.usecase

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class Origin: Parcelable {
    @Parcelize
    object TripSearch: Origin()

    @Parcelize
    object Discovery: Origin()
}
