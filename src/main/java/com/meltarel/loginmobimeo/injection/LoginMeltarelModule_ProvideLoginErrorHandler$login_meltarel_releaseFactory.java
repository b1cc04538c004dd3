/*
 * Exposes the module's login error handler as a Provider: get() and the static method both ask
 * LoginMeltarelModule.INSTANCE and reject a null result with a NullPointerException.
 */
package com.meltarel.loginmobimeo.injection;

import com.meltarel.loginmobimeo.api.LoginErrorHandler;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginMeltarelModule_ProvideLoginErrorHandler$login_meltarel_releaseFactory implements Provider<LoginErrorHandler> {
  @Override
  public LoginErrorHandler get() {
    // Nothing is cached here, so each get() reaches the module again.
    return provideLoginErrorHandler$login_meltarel_release();
  }

  public static LoginErrorHandler provideLoginErrorHandler$login_meltarel_release() {
    return Preconditions.checkNotNullFromProvides(LoginMeltarelModule.INSTANCE.provideLoginErrorHandler$login_meltarel_release());
  }
}
