/*
 * Decides whether to show an in-app rating dialog. Each checkAndRate call adds one use to a named
 * track's counter in the key-value store, blocking the calling thread. When the track reaches its
 * configured count and the deferral window since the last shown dialog has passed, it shows the
 * dialog, stores the time and resets every track's counter. Otherwise it calls onFinish directly.
 */
package com.cynenix.apprating

import android.app.Activity
import com.cynenix.keyvaluestore.KeyValueStore
import java.util.concurrent.TimeUnit
import org.threeten.bp.Instant
import timber.log.Timber

class AppRating(
        private val trackTrigger: Map<String, Int>,
        private val kvs: KeyValueStore,
        private val showDialog: (Activity, () -> Unit) -> Unit = { activity, onFinish ->
            GoogleInAppRatingFlow.start(activity, onFinish)
        },
        time: Long = 122,
        timeUnit: TimeUnit = TimeUnit.DAYS
) {

    private val deferringTime = TimeUnit.MILLISECONDS.convert(time, timeUnit)

    fun checkAndRate(activity: Activity, track: String, onFinish: () -> Unit = { }) {
        // An unknown track returns here without touching the store or calling onFinish.
        if (trackTrigger[track] == null) {
            Timber.w("Track \"$track\" has been requested, but is not part of the release.")
            return
        }

        val useCount = kvs.getInt(String.format(KV_USE_COUNT_TEMPLATE, track)).blockingGet(0) + 1
        kvs.put(String.format(KV_USE_COUNT_TEMPLATE, track), useCount).blockingAwait()

        // With no stored decision, the default is now minus the window, so the time check passes.
        // With the default 122 days, a dialog shown at time T blocks the next one until 122 days
        // after T.
        val lastRateEpoch = kvs.getLong(KV_LAST_DECISION).blockingGet(Instant.now().toEpochMilli() - deferringTime)
        val requiredUseCount = requireNotNull(trackTrigger[track])
        if (useCount >= requiredUseCount &&
                Instant.now().isAfter(Instant.ofEpochMilli(lastRateEpoch).plusMillis(deferringTime - 1))) {
            showDialog(activity, onFinish)
            kvs.put(KV_LAST_DECISION, Instant.now().toEpochMilli()).blockingAwait()

            // Every track's counter is cleared, not only the one that triggered the dialog.
            for (key in trackTrigger.keys) {
                kvs.clear(String.format(KV_USE_COUNT_TEMPLATE, key)).blockingAwait()
            }
        } else {
            onFinish()
        }
    }

    companion object {
        private const val KV_USE_COUNT_TEMPLATE = "app_rating_track_%s"
        private const val KV_LAST_DECISION = "app_rating_last_decision"
    }
}
