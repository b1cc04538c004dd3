package com.cynenix.mobility.screens.coupons;

/**
 * Provides the key of {@link com.cynenix.mobility.screens.coupons.CouponsViewModel}.
 */
public final class CouponsViewModel_HiltModules$KeyModule {
  /**
   * Map key for the view model binding; renaming or moving the class needs this string to follow.
   */
  public static String provide() {
    return "com.cynenix.mobility.screens.coupons.CouponsViewModel";
  }
}
