/*
 * Supplies this flavor's login method provider. Email one-time-password is the only login method
 * listed, and the injected feature flag service is passed along to the provider with it.
 */
package com.meltarel.mi.injection

import com.meltarel.login.LoginMethodProvider
import com.meltarel.loginotp.OtpLoginMethod
import com.cynenix.conf.izanami.featureflags.FeatureFlagsService

import dagger.Module
import dagger.Provides

internal abstract class NKVPFlavorModule {
  @Module
  object Static {
    @Provides
    fun provideLoginMethods(featureFlagsIzanamiService: FeatureFlagsService): LoginMethodProvider = LoginMethodProvider(
        loginMethods = listOf(
            OtpLoginMethod.Email
        ),
        featureFlagsIzanamiService = featureFlagsIzanamiService
    )
  }
}
