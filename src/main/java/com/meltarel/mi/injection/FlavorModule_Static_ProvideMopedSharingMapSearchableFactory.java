/*
 * Static entry point that passes the given MopedSharingMapSearchable to FlavorModule.Static and
 * returns the MapSearchable that the module provides. A null result from the module throws here
 * instead of reaching the map categories that consume it.
 */
package com.meltarel.mi.injection;

import com.cynenix.search.map.MapSearchable;
import com.meltarel.mopedsharing.searchables.MopedSharingMapSearchable;
import dagger.internal.Preconditions;

/**
 * The moped sharing map searchable, for the map categories.
 */
public final class FlavorModule_Static_ProvideMopedSharingMapSearchableFactory {
  public static MapSearchable provideMopedSharingMapSearchable(MopedSharingMapSearchable searchable) {
    return Preconditions.checkNotNullFromProvides(FlavorModule.Static.INSTANCE.provideMopedSharingMapSearchable(searchable));
  }
}
