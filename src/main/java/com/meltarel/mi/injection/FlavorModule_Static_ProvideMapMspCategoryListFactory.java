/*
 * Returns the MspCategoryItem list from FlavorModule.Static's provideMapMspCategoryList on each
 * get(); only a null list is rejected, with an exception, and the list's contents are not
 * inspected.
 */
package com.meltarel.mi.injection;

import com.cynenix.mobility.config.model.MspCategoryItem;

import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class FlavorModule_Static_ProvideMapMspCategoryListFactory implements Provider {
  @Override
  public List<MspCategoryItem> get() {
    return provideMapMspCategoryList();
  }

  public static List<MspCategoryItem> provideMapMspCategoryList() {
    return Preconditions.checkNotNullFromProvides(FlavorModule.Static.INSTANCE.provideMapMspCategoryList());
  }
}
