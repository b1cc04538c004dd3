package com.cynenix.mobility.screens.search;

/**
 * Component hook through which Hilt fills the injectable fields of a SearchFragment.
 */
public interface SearchFragment_GeneratedInjector {
  void injectSearchFragment(SearchFragment searchFragment);
}
