/*
 * Supplies Version from MiApplication.VERSION to anything that injects it.
 */
package com.meltarel.mi.injection

import com.meltarel.mi.MiApplication
import com.cynenix.network.Version

import dagger.Module
import dagger.Provides

@Module
class MobilityApplicationModule {

  @Provides
  fun providesVersion(): Version = MiApplication.VERSION
}
