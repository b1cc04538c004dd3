/*
 * Sets a SearchFragment's shortcuts and deep link module fields by direct assignment, one static
 * method each; neither field can be private.
 */
package com.cynenix.mobility.screens.search;

import com.cynenix.deeplink.DeeplinkModule;
import com.cynenix.shortcuts.Shortcuts;

public final class SearchFragment_MembersInjector {
  public static void injectShortcuts(SearchFragment instance, Shortcuts shortcuts) {
    instance.shortcuts = shortcuts;
  }

  public static void injectDeeplinkModule(SearchFragment instance, DeeplinkModule deeplinkModule) {
    instance.deeplinkModule = deeplinkModule;
  }
}
