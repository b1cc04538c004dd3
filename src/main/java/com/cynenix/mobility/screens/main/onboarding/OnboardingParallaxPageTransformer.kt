package com.cynenix.mobility.screens.main.onboarding

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.cynenix.R
import kotlin.math.abs

class OnboardingParallaxPageTransformer : ViewPager2.PageTransformer {
    /**
     * Position is the page offset from centre: 0 is centred, -1 and 1 are one full page left or
     * right.
     */
    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        // Here we assume page implementation:
        val foreground = view.findViewById<View>(R.id.onboardingIconForeground)
        val background = view.findViewById<View>(R.id.onboardingIconBackground)
        // These ids must exist in each page view or findViewById returns null and the lookups
        // fail.
        val text = view.findViewById<View>(R.id.onboardingText)

        when {
            position < -1 -> view.alpha = 1f
            // At position 0.5, the text and background alpha is 0, so both vanish by half a swipe.
            position <= 1 -> {
                // Move foreground slower than swipe
                foreground.translationX = pageWidth * position * 1

                // Fade out text when moving away from page center
                text.alpha = 1f - 2 * abs(position)

                // Move background image slower than swipe
                background.translationX = -position * (background.width / 3)

                // Fade out background image a lot when moving away from page center
                background.alpha = 1f - 2 * abs(position)
            }
            else -> view.alpha = 1f
        }
    }

    companion object
}
