/*
 * Declares the single method a component implements to inject dependencies into a GoodbyeFragment.
 */
package com.meltarel.account.goodbye;

public interface GoodbyeFragment_GeneratedInjector {
  void injectGoodbyeFragment(GoodbyeFragment goodbyeFragment);
}
