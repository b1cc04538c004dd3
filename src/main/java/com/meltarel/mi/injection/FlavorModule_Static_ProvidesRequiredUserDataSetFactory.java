/*
 * Supplies the EnumSet of UserRequirement values from FlavorModule.Static's shared instance on
 * every get(); an empty set is allowed, but a null one makes checkNotNullFromProvides throw.
 */
package com.meltarel.mi.injection;

import com.cynenix.user.UserRequirement;

import dagger.internal.Preconditions;

import java.util.EnumSet;

import javax.inject.Provider;

public final class FlavorModule_Static_ProvidesRequiredUserDataSetFactory implements Provider {
  @Override
  public EnumSet<UserRequirement> get() {
    return providesRequiredUserDataSet();
  }

  public static EnumSet<UserRequirement> providesRequiredUserDataSet() {
    return Preconditions.checkNotNullFromProvides(FlavorModule.Static.INSTANCE.providesRequiredUserDataSet());
  }
}
