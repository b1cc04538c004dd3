/*
 * Supplies the PublictransportConfiguration from PublictransportConfigModule.Companion without
 * needing any dependencies; each get() calls the companion again, and checkNotNullFromProvides
 * throws if it returns null.
 */
package com.meltarel.mi.injection;

import com.cynenix.publictransport.PublictransportConfiguration;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PublictransportConfigModule_Companion_ProvidePtConfig$2_2_0_2084__nkvpReleaseFactory
    implements Provider {
  @Override
  public PublictransportConfiguration get() {
    return providePtConfig$2_2_0_2084__nkvpRelease();
  }

  public static PublictransportConfiguration providePtConfig$2_2_0_2084__nkvpRelease() {
    return Preconditions.checkNotNullFromProvides(PublictransportConfigModule.Companion.providePtConfig$2_2_0_2084__nkvpRelease());
  }
}
