/*
 * Supplies the OkHttp Interceptor returned by UserModule.Companion.provideCredentialsInterceptor
 * from the credentials manager, the credentials service and the login manager. get reads all three
 * providers before delegating, and the result is null-checked, so a client that adds this
 * interceptor gets a non-null one or an exception.
 */
package com.cynenix.user.injection;

import com.cynenix.user.LoginManager;
import com.cynenix.user.credentials.CredentialsManager;
import com.cynenix.user.credentials.CredentialsService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class UserModule_Companion_ProvideCredentialsInterceptorFactory implements Provider<Interceptor> {
  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<CredentialsService> credentialsNetworkProvider;

  private final Provider<LoginManager> loginManagerProvider;

  public UserModule_Companion_ProvideCredentialsInterceptorFactory(
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<CredentialsService> credentialsNetworkProvider,
      Provider<LoginManager> loginManagerProvider) {
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.credentialsNetworkProvider = credentialsNetworkProvider;
    this.loginManagerProvider = loginManagerProvider;
  }

  @Override
  public Interceptor get() {
    // Each get reads each provider once, in the order manager, service, login manager. An
    // exception thrown by any of them propagates out of get unchanged and the module method is
    // never reached.
    return provideCredentialsInterceptor(credentialsManagerProvider.get(), credentialsNetworkProvider.get(), loginManagerProvider.get());
  }

  public static Interceptor provideCredentialsInterceptor(
      CredentialsManager credentialsManager, CredentialsService credentialsNetwork,
      LoginManager loginManager) {
    return Preconditions.checkNotNullFromProvides(UserModule.Companion.provideCredentialsInterceptor(credentialsManager, credentialsNetwork, loginManager));
  }
}
