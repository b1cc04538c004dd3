package com.cynenix.pay.screens.list

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

/**
 * The parcelable stored under [key], or null when there is none or it is of another type.
 */
internal inline fun <reified T : Parcelable> Bundle.parcelableOrNull(key: String): T? =
    if (Build.VERSION.SDK_INT >= 33) {
        getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable<Parcelable>(key) as? T
    }

/**
 * Throws an [IllegalArgumentException] with the given message.
 */
internal inline fun illegalArgument(message: () -> String): Nothing =
    throw IllegalArgumentException(message())
