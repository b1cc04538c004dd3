/*
 * Injected onboarding settings: pages, auto-advance and finish-button visibility.
 */
package com.cynenix.mobility.screens.main.onboarding

data class OnboardingData(
    val autoScroll: Boolean,
    val pages: List<OnboardingPage>,
    val showButton: Boolean = true
)
