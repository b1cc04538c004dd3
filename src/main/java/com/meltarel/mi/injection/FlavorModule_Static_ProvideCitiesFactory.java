/*
 * Returns the city list from FlavorModule.Static's shared instance on each get(); an empty list
 * passes through, while a null one makes checkNotNullFromProvides throw.
 */
package com.meltarel.mi.injection;

import com.cynenix.search.map.city.City;

import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class FlavorModule_Static_ProvideCitiesFactory implements Provider {
  @Override
  public List<City> get() {
    return provideCities();
  }

  public static List<City> provideCities() {
    return Preconditions.checkNotNullFromProvides(FlavorModule.Static.INSTANCE.provideCities());
  }
}
