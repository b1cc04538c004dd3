package com.cynenix.network;

/**
 * Hilt calls this to inject CynenixAuthenticationActivity.
 */
public interface CynenixAuthenticationActivity_GeneratedInjector {
  void injectCynenixAuthenticationActivity(CynenixAuthenticationActivity cynenixAuthenticationActivity);
}
