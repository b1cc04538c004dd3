/*
 * Declares the single method a component implements to inject dependencies into a GoodbyeActivity.
 */
package com.meltarel.account.goodbye;

public interface GoodbyeActivity_GeneratedInjector {
  void injectGoodbyeActivity(GoodbyeActivity goodbyeActivity);
}
