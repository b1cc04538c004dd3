/*
 * Declares the hook through which a BikeSharingRootFragment receives its injected members.
 */
package com.cynenix.bikesharing.screen.root;

public interface BikeSharingRootFragment_GeneratedInjector {
  void injectBikeSharingRootFragment(BikeSharingRootFragment bikeSharingRootFragment);
}
