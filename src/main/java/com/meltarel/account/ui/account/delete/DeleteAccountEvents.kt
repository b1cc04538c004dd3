/*
 * Lists delete-account events as argument-free singleton cases of a sealed class, so a when over
 * them can be exhaustive.
 */
package com.meltarel.account.ui.account.delete

sealed class DeleteAccountEvents {
    object DeleteRequested : DeleteAccountEvents()
    object DeleteCanceled : DeleteAccountEvents()
    object OnViewDataHandled : DeleteAccountEvents()
    object OnDeleteConfirmed : DeleteAccountEvents()
    object OnDeleteNotConfirmed : DeleteAccountEvents()
    object OnBackButtonPressed : DeleteAccountEvents()
}
