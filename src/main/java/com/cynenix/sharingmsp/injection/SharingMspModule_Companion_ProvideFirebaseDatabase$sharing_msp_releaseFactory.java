/*
 * Supplies the FirebaseDatabase for this feature from the Application, the current Environment and
 * an MspFirebaseConfiguration. get resolves the three providers in that order and passes the
 * values to the static method, which calls SharingMspModule.Companion and turns a null result into
 * an exception.
 */
package com.cynenix.sharingmsp.injection;

import android.app.Application;

import com.google.firebase.database.FirebaseDatabase;
import com.cynenix.msp.injection.MspFirebaseConfiguration;
import com.cynenix.network.environment.Environment;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The three providers are fixed at construction and only read afterwards.
 */
public final class SharingMspModule_Companion_ProvideFirebaseDatabase$sharing_msp_releaseFactory implements Provider {
  private final Provider<Application> appProvider;

  private final Provider<Environment> environmentProvider;

  private final Provider<MspFirebaseConfiguration> mspFirebaseConfigurationProvider;

  public SharingMspModule_Companion_ProvideFirebaseDatabase$sharing_msp_releaseFactory(Provider<Application> appProvider, Provider<Environment> environmentProvider, Provider<MspFirebaseConfiguration> mspFirebaseConfigurationProvider) {
    this.appProvider = appProvider;
    this.environmentProvider = environmentProvider;
    this.mspFirebaseConfigurationProvider = mspFirebaseConfigurationProvider;
  }

  @Override
  public FirebaseDatabase get() {
    // A fresh resolution happens on every get call, so whether the same database instance comes
    // back depends on the module method and the providers, not on this class.
    return provideFirebaseDatabase$sharing_msp_release(appProvider.get(), environmentProvider.get(), mspFirebaseConfigurationProvider.get());
  }

  public static FirebaseDatabase provideFirebaseDatabase$sharing_msp_release(Application app,
      Environment environment, MspFirebaseConfiguration mspFirebaseConfiguration) {
    // The static form lets callers that already hold the three values get the database without a
    // factory instance, with the same null check applied.
    return Preconditions.checkNotNullFromProvides(SharingMspModule.Companion.provideFirebaseDatabase$sharing_msp_release(app, environment, mspFirebaseConfiguration));
  }
}
