/*
 * Declares the single method through which a Hilt component injects a ConnectionMasterFragment.
 */
package com.cynenix.mobility.screens.connection;

public interface ConnectionMasterFragment_GeneratedInjector {
  void injectConnectionMasterFragment(ConnectionMasterFragment connectionMasterFragment);
}
