/*
 * Supplies WebViewPaymentApiService instances for injection. get() fetches an application, a
 * Retrofit, an OkHttpClient and a Moshi from its providers on each call. It hands them to the
 * module's companion method. The static method can also be called directly with ready
 * dependencies. On both paths, a null result from the module makes checkNotNullFromProvides throw
 * instead of returning null.
 */
package com.cynenix.pay.webview.injection;

import android.app.Application;

import com.cynenix.pay.webview.WebViewPaymentApiService;
import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class WebViewPayModule_Companion_ProvideWebViewPaymentApiServiceFactory implements Provider<WebViewPaymentApiService> {
  private final Provider<Application> applicationProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public WebViewPayModule_Companion_ProvideWebViewPaymentApiServiceFactory(
      Provider<Application> applicationProvider, Provider<Retrofit> retrofitProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    this.applicationProvider = applicationProvider;
    this.retrofitProvider = retrofitProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public WebViewPaymentApiService get() {
    // The four providers are queried in argument order on every call, so each service returned may
    // be built from newly provided objects.
    return provideWebViewPaymentApiService(applicationProvider.get(), retrofitProvider.get(),
        okHttpClientProvider.get(), moshiProvider.get());
  }

  public static WebViewPaymentApiService provideWebViewPaymentApiService(Application context,
      Retrofit retrofit, OkHttpClient okHttpClient, Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(WebViewPayModule.Companion.provideWebViewPaymentApiService(context, retrofit, okHttpClient, moshi));
  }
}
