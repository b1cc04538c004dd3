/*
 * Wraps a native callback that takes an optional ConfigurationServiceError. run is a native
 * method, and the constructor registers a cleaner that later passes the stored peer address to
 * cleanNativePeer.
 */
package com.mapbox.common;

import androidx.annotation.Nullable;

import com.mapbox.bindgen.CleanerService;

final class ConfigurationServiceStopUpdateConfigNative implements ConfigurationServiceStopUpdateConfig {

  private long peer;

  /**
   * Being static, this class captures no outer instance, so holding the cleaner does not keep the
   * handle reachable.
   */
  private static class ConfigurationServiceStopUpdateConfigPeerCleaner implements Runnable {
    private long peer;

    public ConfigurationServiceStopUpdateConfigPeerCleaner(long peer) { this.peer = peer; }

    @Override
    public void run() {
      cleanNativePeer(peer);
    }
  }

  protected native static void cleanNativePeer(long peer);

  private ConfigurationServiceStopUpdateConfigNative(long peer) {
    this.peer = peer;

    /* Register a new cleaner, to clean native peer */
    CleanerService.register(this, new ConfigurationServiceStopUpdateConfigPeerCleaner(peer));
  }

  @Override
  public native void run(@Nullable ConfigurationServiceError e );
}
