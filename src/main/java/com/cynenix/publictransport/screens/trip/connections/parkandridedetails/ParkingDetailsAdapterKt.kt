/*
 * Maps an occupancy percentage to a theme status colour resolved from the context.
 */
@file:JvmName("ParkingDetailsAdapterKt")

package com.cynenix.publictransport.screens.trip.connections.parkandridedetails

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.cynenix.publictransport.R

@ColorInt
fun Int.toColor(context: Context) = ContextCompat.getColor(
    context, when {
        this < 50 -> R.color.theme_supportConfirmation
        // Both bounds are inclusive: 49 gives confirmation, 50 and 80 give warning, and 81 gives
        // alert.
        this in 50..80 -> R.color.theme_supportWarning
        else -> R.color.theme_supportAlert
    }
)
