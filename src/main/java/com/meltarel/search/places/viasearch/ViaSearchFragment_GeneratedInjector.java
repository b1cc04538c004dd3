package com.meltarel.search.places.viasearch;

/**
 * Injection hook for the via search fragment's members.
 */
public interface ViaSearchFragment_GeneratedInjector {
  void injectViaSearchFragment(ViaSearchFragment viaSearchFragment);
}
