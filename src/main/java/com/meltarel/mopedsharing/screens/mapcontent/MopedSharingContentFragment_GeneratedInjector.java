/*
 * Declares one entry point that takes a MopedSharingContentFragment for member injection.
 */
package com.meltarel.mopedsharing.screens.mapcontent;

public interface MopedSharingContentFragment_GeneratedInjector {
  void injectMopedSharingContentFragment(MopedSharingContentFragment mopedSharingContentFragment);
}
