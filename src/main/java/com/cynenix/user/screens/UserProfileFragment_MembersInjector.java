/*
 * Assigns the account-deletion dependency straight into the fragment's field. That field must stay
 * non-private and in this package for the assignment to compile.
 */
package com.cynenix.user.screens;

import com.cynenix.user.screens.account.deletion.AccountDeletionInterface;

public final class UserProfileFragment_MembersInjector {
  public static void injectAccountDeletionInterface(UserProfileFragment instance,
      AccountDeletionInterface accountDeletionInterface) {
    instance.accountDeletionInterface = accountDeletionInterface;
  }
}
