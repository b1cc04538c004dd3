/*
 * Declares the single method through which a Hilt component injects an EmptyStateFragment.
 */
package com.cynenix.mobility.screens.emptystate;

public interface EmptyStateFragment_GeneratedInjector {
  void injectEmptyStateFragment(EmptyStateFragment emptyStateFragment);
}
