/*
 * Called by the onboarding fragment when its pages are done.
 */
package com.cynenix.mobility.screens.main.onboarding

interface OnboardingListener {
    fun onFinish()
}
