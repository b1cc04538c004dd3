/*
 * Declares the single method through which a Hilt component injects a SearchFilterFragment.
 */
package com.cynenix.mobility.screens.filter;

public interface SearchFilterFragment_GeneratedInjector {
  void injectSearchFilterFragment(SearchFilterFragment searchFilterFragment);
}
