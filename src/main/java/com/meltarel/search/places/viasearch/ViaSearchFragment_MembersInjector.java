/*
 * Assigns the via search fragment's injected fields, its shortcuts and its deeplink module, with
 * one static setter for each field, writing straight into the instance.
 */
package com.meltarel.search.places.viasearch;

import com.cynenix.deeplink.DeeplinkModule;
import com.cynenix.shortcuts.Shortcuts;

public final class ViaSearchFragment_MembersInjector {
  public static void injectShortcuts(ViaSearchFragment instance, Shortcuts shortcuts) {
    instance.shortcuts = shortcuts;
  }

  public static void injectDeeplinkModule(ViaSearchFragment instance, DeeplinkModule deeplinkModule) {
    instance.deeplinkModule = deeplinkModule;
  }
}
