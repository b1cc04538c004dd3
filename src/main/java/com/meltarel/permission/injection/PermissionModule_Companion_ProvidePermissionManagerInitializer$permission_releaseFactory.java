/*
 * Supplies the ApplicationLifecycleCallback that the permission module builds from a
 * PermissionManager. Build this factory with create() or the constructor, passing a
 * PermissionManager provider. get() resolves the manager and passes it to the module method, and
 * Dagger's check rejects a null return with NullPointerException.
 */
package com.meltarel.permission.injection;

import com.meltarel.permission.PermissionManager;
import com.cynenix.lifecycle.ApplicationLifecycleCallback;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PermissionModule_Companion_ProvidePermissionManagerInitializer$permission_releaseFactory implements Provider<ApplicationLifecycleCallback> {
  private final Provider<PermissionManager> permissionManagerProvider;

  public PermissionModule_Companion_ProvidePermissionManagerInitializer$permission_releaseFactory(
      Provider<PermissionManager> permissionManagerProvider) {
    this.permissionManagerProvider = permissionManagerProvider;
  }

  @Override
  public ApplicationLifecycleCallback get() {
    // No callback is kept between calls; each get() fetches the manager again and calls the module
    // again.
    return providePermissionManagerInitializer$permission_release(permissionManagerProvider.get());
  }

  /**
   * Only wraps the provider. The PermissionManager is not resolved until get() runs.
   */
  public static PermissionModule_Companion_ProvidePermissionManagerInitializer$permission_releaseFactory create(
      Provider<PermissionManager> permissionManagerProvider) {
    return new PermissionModule_Companion_ProvidePermissionManagerInitializer$permission_releaseFactory(permissionManagerProvider);
  }

  public static ApplicationLifecycleCallback providePermissionManagerInitializer$permission_release(
      PermissionManager permissionManager) {
    return Preconditions.checkNotNullFromProvides(PermissionModule.Companion.providePermissionManagerInitializer$permission_release(permissionManager));
  }
}
