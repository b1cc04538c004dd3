/*
 * Contract for a suspending check of whether account deletion is offered.
 */
package com.cynenix.user.screens.account.deletion

interface DeleteAccountIzanamiConfigUseCase {
    suspend fun getIsAccountDeletionAvailable(): Boolean
}
