/*
 * Builds the WalletPaymentsClientFactory from an Android Context and a Version. Each get reads the
 * context provider, then the version provider, and passes both to the static method, which calls
 * the module companion and throws if it returns null. The result feeds the payment-options
 * interactor factory in this package, and since nothing is cached here, each get leads to a new
 * module call.
 */
package com.cynenix.scootersharing.injection;

import android.content.Context;

import com.cynenix.network.Version;
import com.cynenix.scootersharing.screen.detail.domain.pay.WalletPaymentsClientFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScooterSharingModule_Companion_ProvidesWalletPaymentsClientFactory$scooter_sharing_releaseFactory implements Provider<WalletPaymentsClientFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<Version> versionProvider;

  /**
   * Private; create keeps the context-then-version order the fields rely on.
   */
  private ScooterSharingModule_Companion_ProvidesWalletPaymentsClientFactory$scooter_sharing_releaseFactory(
      Provider<Context> contextProvider, Provider<Version> versionProvider) {
    this.contextProvider = contextProvider;
    this.versionProvider = versionProvider;
  }

  @Override
  public WalletPaymentsClientFactory get() {
    // If the context provider throws, the version provider is never called.
    return providesWalletPaymentsClientFactory$scooter_sharing_release(contextProvider.get(), versionProvider.get());
  }

  public static ScooterSharingModule_Companion_ProvidesWalletPaymentsClientFactory$scooter_sharing_releaseFactory create(
      Provider<Context> contextProvider, Provider<Version> versionProvider) {
    return new ScooterSharingModule_Companion_ProvidesWalletPaymentsClientFactory$scooter_sharing_releaseFactory(contextProvider, versionProvider);
  }

  /**
   * Direct route when a Context and Version are already available; a null result from the module
   * throws.
   */
  public static WalletPaymentsClientFactory providesWalletPaymentsClientFactory$scooter_sharing_release(
      Context context, Version version) {
    return Preconditions.checkNotNullFromProvides(ScooterSharingModule.Companion.providesWalletPaymentsClientFactory$scooter_sharing_release(context, version));
  }
}
