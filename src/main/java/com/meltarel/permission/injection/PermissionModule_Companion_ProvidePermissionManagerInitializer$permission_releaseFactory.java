package com.meltarel.permission.injection;

import com.meltarel.permission.PermissionManager;
import com.cynenix.lifecycle.ApplicationLifecycleCallback;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Turns the permission manager into an application lifecycle callback.
 */
public final class PermissionModule_Companion_ProvidePermissionManagerInitializer$permission_releaseFactory implements Provider<ApplicationLifecycleCallback> {
  public static ApplicationLifecycleCallback providePermissionManagerInitializer$permission_release(
      PermissionManager permissionManager) {
    // A null callback fails here with an exception before it can be registered.
    return Preconditions.checkNotNullFromProvides(PermissionModule.Companion.providePermissionManagerInitializer$permission_release(permissionManager));
  }
}
