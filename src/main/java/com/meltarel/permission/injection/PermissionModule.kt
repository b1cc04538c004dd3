/*
 * Hilt module in the singleton component that binds PermissionManagerImpl as PermissionManager. It
 * also adds that same bound manager to the set of ApplicationLifecycleCallback entries, so whoever
 * injects the set reaches the manager.
 */
package com.meltarel.permission.injection

import com.cynenix.lifecycle.ApplicationLifecycleCallback
import com.meltarel.permission.PermissionManager
import com.meltarel.permission.PermissionManagerImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * Binds the permission manager and registers it with the application's lifecycle callbacks, which
 * start its activity tracking.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class PermissionModule {

    @Binds
    internal abstract fun bindPermissionManager(permissionManager: PermissionManagerImpl): PermissionManager

    companion object {
        /**
         * The set entry is taken from the PermissionManager binding, not from a new impl. The cast
         * requires the bound object to implement ApplicationLifecycleCallback; if it does not,
         * providing the set throws ClassCastException.
         */
        @Provides
        @IntoSet
        internal fun providePermissionManagerInitializer(permissionManager: PermissionManager): ApplicationLifecycleCallback =
            permissionManager as ApplicationLifecycleCallback
    }
}
