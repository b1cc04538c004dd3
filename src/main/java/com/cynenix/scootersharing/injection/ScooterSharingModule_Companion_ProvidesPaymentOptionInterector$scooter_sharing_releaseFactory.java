/*
 * Builds a PaymentOptionsInteractor from a WalletPaymentsClientFactory, a PaySdk and a Moshi. On
 * every get it reads each of the three providers in that order and passes the values to the static
 * method, which calls the module companion and throws if the result is null. The factory holds
 * only providers, never the interactor, so reuse of one interactor is decided outside this class.
 */
package com.cynenix.scootersharing.injection;

import com.cynenix.pay.PaySdk;
import com.cynenix.scootersharing.screen.detail.domain.pay.PaymentOptionsInteractor;
import com.cynenix.scootersharing.screen.detail.domain.pay.WalletPaymentsClientFactory;
import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScooterSharingModule_Companion_ProvidesPaymentOptionInterector$scooter_sharing_releaseFactory implements Provider<PaymentOptionsInteractor> {
  private final Provider<WalletPaymentsClientFactory> factoryProvider;

  private final Provider<PaySdk> sdkProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * Private; instances come from create, which keeps the factory, sdk, moshi order.
   */
  private ScooterSharingModule_Companion_ProvidesPaymentOptionInterector$scooter_sharing_releaseFactory(
      Provider<WalletPaymentsClientFactory> factoryProvider, Provider<PaySdk> sdkProvider,
      Provider<Moshi> moshiProvider) {
    this.factoryProvider = factoryProvider;
    this.sdkProvider = sdkProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public PaymentOptionsInteractor get() {
    // The factory provider is queried first; it is itself built from a context and a version by
    // another factory in this package.
    return providesPaymentOptionInterector$scooter_sharing_release(factoryProvider.get(), sdkProvider.get(), moshiProvider.get());
  }

  public static ScooterSharingModule_Companion_ProvidesPaymentOptionInterector$scooter_sharing_releaseFactory create(
      Provider<WalletPaymentsClientFactory> factoryProvider, Provider<PaySdk> sdkProvider,
      Provider<Moshi> moshiProvider) {
    return new ScooterSharingModule_Companion_ProvidesPaymentOptionInterector$scooter_sharing_releaseFactory(factoryProvider, sdkProvider, moshiProvider);
  }

  /**
   * Direct route when the three inputs already exist; the module's result must not be null or an
   * exception is thrown.
   */
  public static PaymentOptionsInteractor providesPaymentOptionInterector$scooter_sharing_release(
      WalletPaymentsClientFactory factory, PaySdk sdk, Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(ScooterSharingModule.Companion.providesPaymentOptionInterector$scooter_sharing_release(factory, sdk, moshi));
  }
}
