package com.cynenix.mobility.screens.main.onboarding;

/**
 * Component hook through which Hilt fills the injectable fields of a OnboardingActivity.
 */
public interface OnboardingActivity_GeneratedInjector {
  void injectOnboardingActivity(OnboardingActivity onboardingActivity);
}
