/*
 * Builds a SignInUseCase for injection from an AuthorizeService, a KeyValueStore and a
 * PKCEGenerator by delegating to LoginMeltarelModule.INSTANCE. create() captures three providers,
 * and get() resolves each of them once per call and hands the values to the static method, which
 * throws a NullPointerException if the module returns null. Callers that already hold the values
 * can use the static method without any providers.
 */
package com.meltarel.loginmobimeo.injection;

import com.meltarel.loginmobimeo.api.AuthorizeService;
import com.meltarel.loginmobimeo.domain.PKCEGenerator;
import com.meltarel.loginmobimeo.domain.SignInUseCase;
import com.cynenix.keyvaluestore.KeyValueStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginMeltarelModule_ProvideSignInUseCase$login_meltarel_releaseFactory implements Provider<SignInUseCase> {
  @Override
  public SignInUseCase get() {
    // This factory keeps no result, so every get() resolves all three providers again and repeats
    // the module call; whether the same SignInUseCase comes back depends on the module and on the
    // providers' scopes.
    return provideSignInUseCase$login_meltarel_release(authorizeServiceProvider.get(), keyValueStoreProvider.get(), provideNamePKCEGeneratorProvider.get());
  }

  public static LoginMeltarelModule_ProvideSignInUseCase$login_meltarel_releaseFactory create(
      Provider<AuthorizeService> authorizeServiceProvider,
      Provider<KeyValueStore> keyValueStoreProvider,
      Provider<PKCEGenerator> provideNamePKCEGeneratorProvider) {
    return new LoginMeltarelModule_ProvideSignInUseCase$login_meltarel_releaseFactory(authorizeServiceProvider, keyValueStoreProvider, provideNamePKCEGeneratorProvider);
  }

  public static SignInUseCase provideSignInUseCase$login_meltarel_release(
      AuthorizeService authorizeService, KeyValueStore keyValueStore, PKCEGenerator pkceGenerator) {
    return Preconditions.checkNotNullFromProvides(LoginMeltarelModule.INSTANCE.provideSignInUseCase$login_meltarel_release(authorizeService, keyValueStore, pkceGenerator));
  }

  private final Provider<AuthorizeService> authorizeServiceProvider;

  private final Provider<KeyValueStore> keyValueStoreProvider;

  private final Provider<PKCEGenerator> provideNamePKCEGeneratorProvider;

  private LoginMeltarelModule_ProvideSignInUseCase$login_meltarel_releaseFactory(
      Provider<AuthorizeService> authorizeServiceProvider,
      Provider<KeyValueStore> keyValueStoreProvider,
      Provider<PKCEGenerator> provideNamePKCEGeneratorProvider) {
    this.authorizeServiceProvider = authorizeServiceProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
    this.provideNamePKCEGeneratorProvider = provideNamePKCEGeneratorProvider;
  }
}
