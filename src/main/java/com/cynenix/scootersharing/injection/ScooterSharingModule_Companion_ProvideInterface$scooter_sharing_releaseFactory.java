/*
 * Produces the ScooterSharingService from four inputs: an OkHttpClient, a Retrofit instance, a
 * Moshi and a ScooterSharingErrorResponseHandler. The get method pulls one value from each stored
 * provider, in that order, on every call, and hands them to the static method, which delegates to
 * the module companion and rejects a null result. Nothing is cached here, so each get performs a
 * new module call unless the surrounding graph scopes this binding.
 */
package com.cynenix.scootersharing.injection;

import com.cynenix.scootersharing.io.ScooterSharingErrorResponseHandler;
import com.cynenix.scootersharing.io.ScooterSharingService;
import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ScooterSharingModule_Companion_ProvideInterface$scooter_sharing_releaseFactory implements Provider<ScooterSharingService> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<ScooterSharingErrorResponseHandler> handlerProvider;

  /**
   * Private constructor; create is the only way in, and its parameter order must match the order
   * used when wiring the four providers.
   */
  private ScooterSharingModule_Companion_ProvideInterface$scooter_sharing_releaseFactory(
      Provider<OkHttpClient> clientProvider, Provider<Retrofit> retrofitProvider,
      Provider<Moshi> moshiProvider, Provider<ScooterSharingErrorResponseHandler> handlerProvider) {
    this.clientProvider = clientProvider;
    this.retrofitProvider = retrofitProvider;
    this.moshiProvider = moshiProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public ScooterSharingService get() {
    // Argument order is client, retrofit, moshi, handler; if any provider throws, the ones after
    // it are not called and no service is built.
    return provideInterface$scooter_sharing_release(clientProvider.get(), retrofitProvider.get(), moshiProvider.get(), handlerProvider.get());
  }

  public static ScooterSharingModule_Companion_ProvideInterface$scooter_sharing_releaseFactory create(
      Provider<OkHttpClient> clientProvider, Provider<Retrofit> retrofitProvider,
      Provider<Moshi> moshiProvider, Provider<ScooterSharingErrorResponseHandler> handlerProvider) {
    return new ScooterSharingModule_Companion_ProvideInterface$scooter_sharing_releaseFactory(clientProvider, retrofitProvider, moshiProvider, handlerProvider);
  }

  /**
   * Static entry for callers that already hold all four objects; it forwards them unchanged and
   * throws if the module returns null.
   */
  public static ScooterSharingService provideInterface$scooter_sharing_release(OkHttpClient client,
      Retrofit retrofit, Moshi moshi, ScooterSharingErrorResponseHandler handler) {
    return Preconditions.checkNotNullFromProvides(ScooterSharingModule.Companion.provideInterface$scooter_sharing_release(client, retrofit, moshi, handler));
  }
}
