/*
 * Dagger factory that builds the use case for the one-time-password sign-in. Each get() call asks
 * the injected provider for an AuthorizeService and passes it to the static method, which
 * delegates to the LoginOtpModule singleton.
 */
package com.meltarel.loginotp.injection;

import com.meltarel.loginmobimeo.api.AuthorizeService;
import com.meltarel.loginotp.domain.MagicSignInUseCase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginOtpModule_ProvideMagicSignInUseCase$login_otp_releaseFactory implements Provider {
  private final Provider<AuthorizeService> serviceProvider;

  public LoginOtpModule_ProvideMagicSignInUseCase$login_otp_releaseFactory(Provider<AuthorizeService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public MagicSignInUseCase get() {
    return provideMagicSignInUseCase$login_otp_release(serviceProvider.get());
  }

  public static MagicSignInUseCase provideMagicSignInUseCase$login_otp_release(AuthorizeService service) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(LoginOtpModule.INSTANCE.provideMagicSignInUseCase$login_otp_release(service));
  }
}
