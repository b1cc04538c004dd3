/*
 * Returns the PublicTransportAroundMeConfiguration from PublictransportConfigModule.Companion with
 * no inputs; get() and the static method behave alike, asking the companion each time and throwing
 * on a null result.
 */
package com.meltarel.mi.injection;

import com.tallevex.aroundme.PublicTransportAroundMeConfiguration;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PublictransportConfigModule_Companion_ProvidePtAroundMeConfig$2_2_0_2084__nkvpReleaseFactory
    implements Provider {
  @Override
  public PublicTransportAroundMeConfiguration get() {
    return providePtAroundMeConfig$2_2_0_2084__nkvpRelease();
  }

  public static PublicTransportAroundMeConfiguration providePtAroundMeConfig$2_2_0_2084__nkvpRelease() {
    return Preconditions.checkNotNullFromProvides(PublictransportConfigModule.Companion.providePtAroundMeConfig$2_2_0_2084__nkvpRelease());
  }
}
