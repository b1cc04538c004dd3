/*
 * Reads a query value, giving null when the key is absent or when the lookup throws
 * NullPointerException.
 */
@file:JvmName("UriExtensions")

package com.cynenix.mobility.tools

import android.net.Uri

fun Uri.optionalQueryParameter(key: String): String? {
    return try {
        getQueryParameter(key)
    } catch (_: NullPointerException) {
        null
    }
}
