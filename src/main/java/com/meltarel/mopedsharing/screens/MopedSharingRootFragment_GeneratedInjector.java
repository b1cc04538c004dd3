/*
 * Declares one entry point that receives a MopedSharingRootFragment so its members can be
 * injected.
 */
package com.meltarel.mopedsharing.screens;

public interface MopedSharingRootFragment_GeneratedInjector {
  void injectMopedSharingRootFragment(MopedSharingRootFragment mopedSharingRootFragment);
}
