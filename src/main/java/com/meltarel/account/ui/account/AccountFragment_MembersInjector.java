/*
 * Assigns the given Shortcuts directly to AccountFragment's shortcuts field, without any check.
 */
package com.meltarel.account.ui.account;

import com.cynenix.shortcuts.Shortcuts;

public final class AccountFragment_MembersInjector {
  public static void injectShortcuts(AccountFragment instance, Shortcuts shortcuts) {
    instance.shortcuts = shortcuts;
  }
}
