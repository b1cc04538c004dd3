/*
 * Declares the single method that injects a RootFragment's members.
 */
package com.cynenix.scootersharing.screen.root;

public interface RootFragment_GeneratedInjector {
  void injectRootFragment(RootFragment rootFragment);
}
