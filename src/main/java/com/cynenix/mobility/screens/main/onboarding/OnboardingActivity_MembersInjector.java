/*
 * Sets an OnboardingActivity's key-value store field by direct assignment, so that field cannot be
 * private; the qualifier selects the app-settings store binding.
 */
package com.cynenix.mobility.screens.main.onboarding;

import dagger.internal.InjectedFieldSignature;
import com.cynenix.injection.qualifiers.KeyValueStoreApplication;
import com.cynenix.keyvaluestore.KeyValueStore;

public final class OnboardingActivity_MembersInjector {
  @InjectedFieldSignature("com.cynenix.mobility.screens.main.onboarding.OnboardingActivity.keyValueStore")
  @KeyValueStoreApplication
  public static void injectKeyValueStore(OnboardingActivity instance, KeyValueStore keyValueStore) {
    instance.keyValueStore = keyValueStore;
  }
}
