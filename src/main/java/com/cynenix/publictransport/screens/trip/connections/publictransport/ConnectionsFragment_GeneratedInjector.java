/*
 * Declares the entry point that fills a ConnectionsFragment's injected members.
 */
package com.cynenix.publictransport.screens.trip.connections.publictransport;

public interface ConnectionsFragment_GeneratedInjector {
  void injectConnectionsFragment(ConnectionsFragment connectionsFragment);
}
