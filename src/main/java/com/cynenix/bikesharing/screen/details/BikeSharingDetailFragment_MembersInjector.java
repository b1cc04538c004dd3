/*
 * Writes the injected VehicleRenderer and Application straight into a BikeSharingDetailFragment's
 * fields. Each field has its own static method, which overwrites whatever the field held.
 */
package com.cynenix.bikesharing.screen.details;

import android.app.Application;

import com.cynenix.bikesharing.ui.VehicleRenderer;

public final class BikeSharingDetailFragment_MembersInjector {
  public static void injectRenderer(BikeSharingDetailFragment instance, VehicleRenderer renderer) {
    instance.renderer = renderer;
  }

  public static void injectApplication(BikeSharingDetailFragment instance, Application application) {
    instance.application = application;
  }
}
