/*
 * Runs the Play in-app review flow. It requests review info and launches the flow with it on
 * success, then calls onFinish once the launch completes or the request fails.
 */
package com.cynenix.apprating

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import timber.log.Timber

object GoogleInAppRatingFlow {
    @JvmStatic
    fun start(activity: Activity, onFinish: () -> Unit) {
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { result ->
            if (result.isSuccessful) {
                val flow = manager.launchReviewFlow(activity, result.result)
                // The launch task's result is not checked, so onFinish runs whatever the flow did.
                flow.addOnCompleteListener {
                    Timber.d("App dialog has been shown!")
                    onFinish()
                }
            } else {
                Timber.w("Something went wrong")
                onFinish()
            }
        }
    }
}
