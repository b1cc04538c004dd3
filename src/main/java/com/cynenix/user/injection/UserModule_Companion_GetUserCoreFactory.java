/*
 * Supplies the UserSdk returned by UserModule.Companion.getUserCore, built from the user API
 * service and the login manager, which are requested from their providers each time get runs. The
 * static getUserCore applies the same non-null check for callers that already hold both
 * dependencies.
 */
package com.cynenix.user.injection;

import com.cynenix.user.LoginManager;
import com.cynenix.user.UserApiService;
import com.cynenix.user.UserSdk;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_Companion_GetUserCoreFactory implements Provider<UserSdk> {
  private final Provider<UserApiService> apiServiceProvider;

  private final Provider<LoginManager> loginManagerProvider;

  public UserModule_Companion_GetUserCoreFactory(Provider<UserApiService> apiServiceProvider,
      Provider<LoginManager> loginManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.loginManagerProvider = loginManagerProvider;
  }

  @Override
  public UserSdk get() {
    return getUserCore(apiServiceProvider.get(), loginManagerProvider.get());
  }

  public static UserSdk getUserCore(UserApiService apiService, LoginManager loginManager) {
    return Preconditions.checkNotNullFromProvides(UserModule.Companion.getUserCore(apiService, loginManager));
  }
}
