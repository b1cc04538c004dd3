/*
 * Three static setters copy Flavor, DeeplinkModule and Shortcuts into MainFragment's fields. None
 * carries a qualifier, so each receives the unqualified binding of its type, and a null argument
 * is stored unchanged.
 */
package com.cynenix.mobility.screens.main;

import com.cynenix.commons.Flavor;
import com.cynenix.deeplink.DeeplinkModule;
import com.cynenix.shortcuts.Shortcuts;

public final class MainFragment_MembersInjector {
  public static void injectFlavor(MainFragment instance, Flavor flavor) {
    instance.flavor = flavor;
  }

  public static void injectDeeplinkModule(MainFragment instance, DeeplinkModule deeplinkModule) {
    instance.deeplinkModule = deeplinkModule;
  }

  public static void injectShortcuts(MainFragment instance, Shortcuts shortcuts) {
    instance.shortcuts = shortcuts;
  }
}
