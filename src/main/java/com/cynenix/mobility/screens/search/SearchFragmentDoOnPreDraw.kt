package com.cynenix.mobility.screens.search

import android.os.Handler
import android.os.Looper
import android.view.View

private class SearchFragmentDoOnPreDraw(
    private val view: View,
    private val fragment: SearchFragment
) : Runnable {
    /**
     * Delays the postponed enter transition by 300 ms on the main thread, after the first
     * pre-draw.
     */
    override fun run() {
        // Start the postponed enter transition shortly after the first pre-draw
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(
            { fragment.startPostponedEnterTransition() },
            300L
        )
    }
}
