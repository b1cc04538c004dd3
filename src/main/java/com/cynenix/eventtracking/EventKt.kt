/*
 * Serializes an event's properties object to JSON with a lenient Moshi adapter for Any.
 */
@file:JvmName("EventKt")

package com.cynenix.eventtracking

import com.squareup.moshi.Moshi

fun <T : Any> Event<T>.toJson(moshi: Moshi) = with(properties) {

    moshi.run {
        adapter(Any::class.java)
                .lenient()
                .toJson(this@with)
    }
}
