/*
 * Fills in the email texts and options for the shared code-entry screen: the title, body, error,
 * resend and submit labels, the success message, and a flag saying the code does not come by SMS.
 */
package com.meltarel.loginotp.ui.email

import com.meltarel.loginotp.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Code entry for a code sent by email.
 */
@AndroidEntryPoint
internal class EmailVerificationFragment : Hilt_EmailVerificationFragment() {
    override val titleRes = R.string.loginotp_email_verification_title

    override val bodyRes = R.string.loginotp_email_verification_body

    override fun getWrongCodeErrorRes() = R.string.loginotp_verification_wrongCode

    override val resendButtonLabelRes = R.string.loginotp_email_verification_resend

    /**
     * The declared type is a nullable Int, but this variant always returns a label.
     */
    override fun getCompleteButtonLabelRes(): Int? = R.string.loginotp_verification_submit

    override fun getLoginSuccessResultMessage() = R.string.loginotp_verification_success

    override val isOtpReceivedViaSms = false
}
