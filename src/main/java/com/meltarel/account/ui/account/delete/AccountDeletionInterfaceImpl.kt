/*
 * Implements AccountDeletionInterface by returning DeleteAccountActivity as the class for delete
 * confirmation.
 */
package com.meltarel.account.ui.account.delete

import com.cynenix.user.screens.account.deletion.AccountDeletionInterface

class AccountDeletionInterfaceImpl : AccountDeletionInterface {
    override fun provideDeleteConfirmationDestination(): Class<DeleteAccountActivity> = DeleteAccountActivity::class.java
}
