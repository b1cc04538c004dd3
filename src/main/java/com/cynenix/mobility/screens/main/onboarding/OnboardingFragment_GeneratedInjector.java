package com.cynenix.mobility.screens.main.onboarding;

/**
 * Component hook through which Hilt fills the injectable fields of a OnboardingFragment.
 */
public interface OnboardingFragment_GeneratedInjector {
  void injectOnboardingFragment(OnboardingFragment onboardingFragment);
}
