/*
 * Supplies the login manager from a CredentialsManager and the Application. Both are read from
 * providers on each get call and passed to UserModule.Companion.getLoginManager. Because the
 * credentials manager arrives through a provider, it is obtained only when get is invoked, not
 * when this factory is constructed.
 */
package com.cynenix.user.injection;

import android.app.Application;

import com.cynenix.user.LoginManager;
import com.cynenix.user.credentials.CredentialsManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_Companion_GetLoginManagerFactory implements Provider<LoginManager> {
  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<Application> applicationProvider;

  public UserModule_Companion_GetLoginManagerFactory(Provider<CredentialsManager> credentialsManagerProvider,
      Provider<Application> applicationProvider) {
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LoginManager get() {
    return getLoginManager(credentialsManagerProvider.get(), applicationProvider.get());
  }

  public static LoginManager getLoginManager(CredentialsManager credentialsManager,
      Application application) {
    return Preconditions.checkNotNullFromProvides(UserModule.Companion.getLoginManager(credentialsManager, application));
  }
}
