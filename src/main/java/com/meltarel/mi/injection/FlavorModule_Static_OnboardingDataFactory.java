/*
 * Hands out OnboardingData from FlavorModule.Static's shared instance; each get() asks the module
 * again, and a null from it raises an exception rather than being returned.
 */
package com.meltarel.mi.injection;

import com.cynenix.mobility.screens.main.onboarding.OnboardingData;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FlavorModule_Static_OnboardingDataFactory implements Provider {
  @Override
  public OnboardingData get() {
    return onboardingData();
  }

  public static OnboardingData onboardingData() {
    return Preconditions.checkNotNullFromProvides(FlavorModule.Static.INSTANCE.onboardingData());
  }
}
