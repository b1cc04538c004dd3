/*
 * Sets the injected renderer on a VehicleFragment by direct field assignment.
 */
package com.cynenix.scootersharing.screen.detail;

import com.cynenix.scootersharing.renderer.VehicleRenderer;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VehicleFragment_MembersInjector {
  public static void injectRenderer(VehicleFragment instance, VehicleRenderer renderer) {
    // The field is written directly, so renderer must stay non-private and visible in this
    // package.
    instance.renderer = renderer;
  }
}
