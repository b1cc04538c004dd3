/*
 * Keeps one booking as JSON under a single preferences key and exposes it as a flow that emits
 * again whenever that key changes. Collecting the flow registers a change listener, emits the
 * current value once, and unregisters the listener when collection ends. conflate keeps only the
 * newest value for a slow collector. saveBooking serializes with Moshi and resetBooking writes
 * null, and both writes reach collectors through the listener.
 */
package com.cynenix.carsharing.io.persistance

import android.content.SharedPreferences

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY

import com.cynenix.carsharing.io.model.response.BookingResponse
import com.cynenix.utils.throwIfCancellationException
import com.squareup.moshi.Moshi

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate

import timber.log.Timber
import javax.inject.Inject

@RestrictTo(LIBRARY)
class SharedPreferencesStorage @Inject constructor(
    internal val sharedPreferences: SharedPreferences,
    private val moshi: Moshi
) : Storage {

    /**
     * Each read of this property builds a new cold flow, so every collector gets its own listener
     * and its own initial value, which is null when nothing is stored.
     */
    override val booking: Flow<BookingResponse?>
        get() = callbackFlow {

            // Changes to any other key are ignored, and nothing is sent once the channel is
            // closed.
            val listener =
                SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                    if (key == RESERVATION && !isClosedForSend) {
                        // trySendBlocking blocks the preferences callback thread until the buffer
                        // takes the value. On failure, the cause may be null when the channel
                        // closed normally.
                        trySendBlocking(getFromPreferences()).onFailure {
                            it?.throwIfCancellationException()
                            Timber.w(it, "get booking error")
                        }
                    }
                }

            // Registering before the initial read means a write that lands in between still
            // produces an emission.
            sharedPreferences.registerOnSharedPreferenceChangeListener(listener)

            //trigger initial value
            if (!isClosedForSend) {
                trySendBlocking(getFromPreferences()).onFailure {
                    it?.throwIfCancellationException()
                    Timber.w(it, "get booking error")
                }
            }

            // Suspends until the collector cancels, then removes the listener so it stops
            // re-reading preferences.
            awaitClose { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }

        }.conflate()

    override fun saveBooking(bookingResponse: BookingResponse) {
        // apply updates the in-memory value at once and writes to disk in the background.
        sharedPreferences.edit().putString(RESERVATION, moshi.adapter(BookingResponse::class.java)
            .toJson(bookingResponse))
            .apply()
    }

    override fun resetBooking() {
        sharedPreferences.edit().putString(RESERVATION, null).apply()
    }

    private fun getFromPreferences(): BookingResponse? {
        val bookingJson = sharedPreferences.getString(RESERVATION, null)
        // A missing key returns null without parsing, and nullSafe turns a stored JSON null into
        // null.
        return bookingJson?.run { moshi.adapter(BookingResponse::class.java).nullSafe().fromJson(bookingJson) }
    }

    private companion object {
        private const val RESERVATION = "reservation"
    }
}
