/*
 * One onboarding slide: resource IDs of its text, icon and background.
 */
package com.cynenix.mobility.screens.main.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class OnboardingPage(
    @StringRes val text: Int,
    @DrawableRes val icon: Int,
    @DrawableRes val background: Int
)
