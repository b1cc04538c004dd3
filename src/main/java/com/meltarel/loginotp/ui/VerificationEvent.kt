/*
 * Defines one-off verification events: showing a loading dialog, showing an error with its dialog
 * settings, finishing with a username and credentials, or confirming that a resend succeeded.
 */
package com.meltarel.loginotp.ui

import com.meltarel.login.ApiCredentials
import com.cynenix.theme.LoadingIndicatorConfiguration

internal sealed class VerificationEvent {
    data class ShowLoading(val loadingDialogConfiguration: LoadingIndicatorConfiguration) :
        VerificationEvent()

    data class ShowError(
        val error: VerificationError,
        val loadingDialogConfiguration: LoadingIndicatorConfiguration,
        val codeSendFailedErrorDialogParams: ErrorDialogParams
    ) : VerificationEvent()

    data class FinishVerification(val username: String, val credentials: ApiCredentials) :
        VerificationEvent()

    object ShowResendSucceeded : VerificationEvent()
}
