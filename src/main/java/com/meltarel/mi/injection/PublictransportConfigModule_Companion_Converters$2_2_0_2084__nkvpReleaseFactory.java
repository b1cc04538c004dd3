/*
 * Supplies the Serializer for Point values from PublictransportConfigModule.Companion; the
 * wildcard second type lets the companion return a serializer for any Point subtype. Each get()
 * asks again, and a null result throws.
 */
package com.meltarel.mi.injection;

import com.cynenix.search.Serializer;
import com.cynenix.search.model.Point;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PublictransportConfigModule_Companion_Converters$2_2_0_2084__nkvpReleaseFactory implements Provider {
  @Override
  public Serializer<Point, ? extends Point> get() {
    return converters$2_2_0_2084__nkvpRelease();
  }

  public static Serializer<Point, ? extends Point> converters$2_2_0_2084__nkvpRelease() {
    return Preconditions.checkNotNullFromProvides(PublictransportConfigModule.Companion.converters$2_2_0_2084__nkvpRelease());
  }
}
