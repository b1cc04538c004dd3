/*
 * Static setters that write the permission manager and drawable delegate directly into a
 * DepartureDetailsContainerFragment's fields. Those fields must therefore be visible from this
 * package.
 */
package com.tallevex.aroundme.screens.departuredetails;

import com.meltarel.permission.PermissionManager;
import com.tallevex.aroundme.utils.ui.DrawableDelegate;

public final class DepartureDetailsContainerFragment_MembersInjector {
  public static void injectPermissionManager(
      DepartureDetailsContainerFragment instance, PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }

  public static void injectDrawableDelegate(DepartureDetailsContainerFragment instance,
      DrawableDelegate drawableDelegate) {
    instance.drawableDelegate = drawableDelegate;
  }
}
