/*
 * Builds an AuthorizeService for injection by handing an OkHttpClient, a Retrofit, a Moshi and a
 * LoginErrorHandler to LoginMeltarelModule.INSTANCE. create() stores four providers, and each
 * get() pulls one value from each and passes them through the static method, which rejects a null
 * result with a NullPointerException. The static method can also be called directly with ready
 * values, without any providers.
 */
package com.meltarel.loginmobimeo.injection;

import com.meltarel.loginmobimeo.api.AuthorizeService;
import com.meltarel.loginmobimeo.api.LoginErrorHandler;
import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class LoginMeltarelModule_ProvideService$login_meltarel_releaseFactory implements Provider<AuthorizeService> {
  @Override
  public AuthorizeService get() {
    // Providers are read in the same order as the module method's parameters, and each call reads
    // all four afresh, so their scoping decides whether instances repeat.
    return provideService$login_meltarel_release(okHttpClientProvider.get(), secondaryRetrofitProvider.get(), moshiProvider.get(), loginErrorHandlerProvider.get());
  }

  public static LoginMeltarelModule_ProvideService$login_meltarel_releaseFactory create(
      Provider<OkHttpClient> defaultClientProvider, Provider<Retrofit> secondaryRetrofitProvider,
      Provider<Moshi> moshiProvider, Provider<LoginErrorHandler> loginErrorHandlerProvider) {
    return new LoginMeltarelModule_ProvideService$login_meltarel_releaseFactory(defaultClientProvider, secondaryRetrofitProvider, moshiProvider, loginErrorHandlerProvider);
  }

  public static AuthorizeService provideService$login_meltarel_release(OkHttpClient defaultClient,
      Retrofit secondaryRetrofit, Moshi moshi, LoginErrorHandler loginErrorHandler) {
    return Preconditions.checkNotNullFromProvides(LoginMeltarelModule.INSTANCE.provideService$login_meltarel_release(defaultClient, secondaryRetrofit, moshi, loginErrorHandler));
  }

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Retrofit> secondaryRetrofitProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<LoginErrorHandler> loginErrorHandlerProvider;

  private LoginMeltarelModule_ProvideService$login_meltarel_releaseFactory(
      Provider<OkHttpClient> defaultClientProvider, Provider<Retrofit> secondaryRetrofitProvider,
      Provider<Moshi> moshiProvider, Provider<LoginErrorHandler> loginErrorHandlerProvider) {
    // The client provider arrives as defaultClientProvider and is kept under the name
    // okHttpClientProvider.
    this.okHttpClientProvider = defaultClientProvider;
    this.secondaryRetrofitProvider = secondaryRetrofitProvider;
    this.moshiProvider = moshiProvider;
    this.loginErrorHandlerProvider = loginErrorHandlerProvider;
  }
}
