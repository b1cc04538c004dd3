/*
 * Writes a SignInUseCase directly into EmailLoginActivity's usecase field, so that field cannot be
 * private.
 */
package com.meltarel.loginotp.ui.email;

import com.meltarel.loginmobimeo.domain.SignInUseCase;

public final class EmailLoginActivity_MembersInjector {
  public static void injectUsecase(EmailLoginActivity instance, SignInUseCase usecase) {
    instance.usecase = usecase;
  }
}
