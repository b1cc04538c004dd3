/*
 * Provider that returns the key-module string on every get by delegating to the static provide.
 */
package com.tallevex.aroundme.screens.stationmonitor.options;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StationMonitorOptionsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String>
{
    @Override
    public String get() {
        return provide();
    }

    public static String provide() {
        // Throws NullPointerException if the module method returned null.
        return Preconditions.checkNotNullFromProvides(StationMonitorOptionsViewModel_HiltModules$KeyModule.provide());
    }
}
