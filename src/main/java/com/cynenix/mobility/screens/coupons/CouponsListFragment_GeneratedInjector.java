/*
 * Declares the single method through which a Hilt component injects a CouponsListFragment.
 */
package com.cynenix.mobility.screens.coupons;

public interface CouponsListFragment_GeneratedInjector {
  void injectCouponsListFragment(CouponsListFragment couponsListFragment);
}
