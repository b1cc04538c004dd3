/*
 * Directly assigns an OnboardingFragment's onboardingData; that field cannot be private.
 */
package com.cynenix.mobility.screens.main.onboarding;


public final class OnboardingFragment_MembersInjector {
  public static void injectOnboardingData(OnboardingFragment instance, OnboardingData onboardingData) {
    instance.onboardingData = onboardingData;
  }
}
