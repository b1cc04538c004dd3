package com.cynenix.mobility.screens.main.splash;

/**
 * Component hook through which Hilt fills the injectable fields of a SplashActivity.
 */
public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
