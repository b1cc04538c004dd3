/*
 * Supplies a MoshiAdapterWrapper from CarSharingModule.Companion with no inputs, and throws a
 * NullPointerException if the module returns null; get() and the static method give the same
 * result.
 */
package com.cynenix.carsharing.injection;

import com.cynenix.network.parse.MoshiAdapterWrapper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CarSharingModule_Companion_ProvideMoshiAdapterFactory implements Provider {
    @Override
    public MoshiAdapterWrapper get() {
        return provideMoshiAdapter();
    }

    public static MoshiAdapterWrapper provideMoshiAdapter() {
        return Preconditions.checkNotNullFromProvides(CarSharingModule.Companion.provideMoshiAdapter());
    }
}
