/*
 * Declares one hook returning the class used as the delete-confirmation destination.
 */
package com.cynenix.user.screens.account.deletion

interface AccountDeletionInterface {
    fun provideDeleteConfirmationDestination(): Class<*>
}
