/*
 * Declares the hook through which a BikeSharingDetailFragment receives its injected members.
 */
package com.cynenix.bikesharing.screen.details;

public interface BikeSharingDetailFragment_GeneratedInjector {
  void injectBikeSharingDetailFragment(BikeSharingDetailFragment bikeSharingDetailFragment);
}
