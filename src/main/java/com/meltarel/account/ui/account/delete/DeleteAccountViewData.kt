/*
 * Lists what the delete-account view model can tell its screen to do: which dialog to show, where
 * to navigate, and which paragraphs to render.
 */
package com.meltarel.account.ui.account.delete

import com.cynenix.theme.LoadingIndicatorConfiguration

sealed class DeleteAccountViewData {
    data class ShowConfirmationDialog(
        val message: String
    ) : DeleteAccountViewData()

    class ShowLoadingDialog(val config: LoadingIndicatorConfiguration) : DeleteAccountViewData()
    class ShowErrorDialog(val config: LoadingIndicatorConfiguration) : DeleteAccountViewData()
    object NavigateBack : DeleteAccountViewData()
    object NavigateToGoodbyeScreen : DeleteAccountViewData()
    class SetParagraphs(val paragraphs: List<ParagraphModel>) : DeleteAccountViewData()
}
