/*
 * Checks that AppRating prompts once a track's calls reach its count, then holds back while the
 * last prompt is recent. State is kept in a Room-backed key-value store, and showDialog is
 * replaced by a counter, so prompts are counted and no dialog appears.
 */
package com.cynenix.apprating

import android.app.Activity
import android.app.Application
import com.cynenix.keyvaluestore.room.RoomKeyValueStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppRatingTest {

    @Test
    fun promptsOnceTheTrackReachesItsCountThenWaitsTheDeferringTime() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val store = RoomKeyValueStore(RuntimeEnvironment.getApplication(), "key_value_rating")
        var prompts = 0
        var finished = 0
        // The booking_success track has a count of 2, so the second call is the first that
        // prompts.
        val rating = AppRating(mapOf("booking_success" to 2), store, showDialog = { _, _ -> prompts++ })

        rating.checkAndRate(activity, "booking_success") { finished++ }
        assertEquals(0, prompts)
        rating.checkAndRate(activity, "booking_success") { finished++ }
        assertEquals(1, prompts)
        // The counter starts again, and the last prompt is too recent for another.
        rating.checkAndRate(activity, "booking_success") { finished++ }
        rating.checkAndRate(activity, "booking_success") { finished++ }
        assertEquals(1, prompts)
        // Four calls but three finished callbacks: one of the four does not run its callback here.
        assertEquals(3, finished)
        // A track that is not part of the release is ignored.
        rating.checkAndRate(activity, "unknown") { finished++ }
        // The unknown track does not run its callback either, so the count stays at 3.
        assertEquals(3, finished)
    }
}
