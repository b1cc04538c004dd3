/*
 * Declares the single method through which a Hilt component injects a CouponsEnterActivity.
 */
package com.cynenix.mobility.screens.coupons;

public interface CouponsEnterActivity_GeneratedInjector {
  void injectCouponsEnterActivity(CouponsEnterActivity couponsEnterActivity);
}
