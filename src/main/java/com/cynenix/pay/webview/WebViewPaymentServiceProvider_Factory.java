/*
 * Builds WebViewPaymentServiceProvider objects for dependency injection. get() asks its providers
 * for an application, a version and a payment API service, then builds the instance through
 * newInstance. It then sets the AddPaymentFlowController field through the members injector before
 * returning it. The constructor only stores the four providers, and nothing is fetched until get()
 * runs.
 */
package com.cynenix.pay.webview;

import android.app.Application;

import com.cynenix.network.Version;
import com.cynenix.pay.AddPaymentFlowController;

import javax.inject.Provider;

public final class WebViewPaymentServiceProvider_Factory implements Provider<WebViewPaymentServiceProvider> {
  private final Provider<Application> applicationProvider;

  private final Provider<Version> versionProvider;

  private final Provider<WebViewPaymentApiService> paymentApiServiceProvider;

  private final Provider<AddPaymentFlowController> addPaymentFlowControllerProvider;

  public WebViewPaymentServiceProvider_Factory(Provider<Application> applicationProvider,
      Provider<Version> versionProvider, Provider<WebViewPaymentApiService> paymentApiServiceProvider,
      Provider<AddPaymentFlowController> addPaymentFlowControllerProvider) {
    this.applicationProvider = applicationProvider;
    this.versionProvider = versionProvider;
    this.paymentApiServiceProvider = paymentApiServiceProvider;
    this.addPaymentFlowControllerProvider = addPaymentFlowControllerProvider;
  }

  @Override
  public WebViewPaymentServiceProvider get() {
    // Every call to get() asks each provider again, so whether the dependencies are shared between
    // instances depends on those providers, not on this factory.
    WebViewPaymentServiceProvider instance = newInstance(applicationProvider.get(), versionProvider.get(), paymentApiServiceProvider.get());
    // The controller is set only after construction, so the constructor of
    // WebViewPaymentServiceProvider cannot see it yet.
    WebViewPaymentServiceProvider_MembersInjector.injectAddPaymentFlowController(instance, addPaymentFlowControllerProvider.get());
    return instance;
  }

  /**
   * Builds the instance without field injection, so a caller using this directly gets an object
   * whose addPaymentFlowController is still unset.
   */
  public static WebViewPaymentServiceProvider newInstance(Application application, Version version,
      WebViewPaymentApiService paymentApiService) {
    return new WebViewPaymentServiceProvider(application, version, paymentApiService);
  }
}
