/*
 * Describes the two one-time-code sign-in options, e-mail and phone, as login methods. Each is a
 * singleton that reports its tracking and internal identifiers, says whether an incoming link
 * belongs to it, and builds the intent for its own entry screen.
 */
package com.meltarel.loginotp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.meltarel.login.LoginFlow
import com.meltarel.login.LoginMethod
import com.meltarel.loginotp.ui.email.EmailLoginActivity
import com.meltarel.loginotp.ui.phone.PhoneLoginActivity

sealed class OtpLoginMethod : LoginMethod {

    object Email : OtpLoginMethod() {
        override val trackingIdentifier = "e-mail"
        override val identifier = "emailOtp"
        override val signInButtonText: Int? = null

        /**
         * True only when the link has an otp_code query parameter, whatever its value; a null link
         * gives false.
         */
        override fun canHandle(uri: Uri?): Boolean = uri?.getQueryParameter("otp_code") != null
        /**
         * The flow argument is not used, and the intent carries no extras, so the screen starts
         * with nothing passed in.
         */
        override fun startLoginIntent(activity: Activity, flow: LoginFlow): Intent =
            Intent(activity, EmailLoginActivity::class.java)
    }

    object Phone : OtpLoginMethod() {
        override val trackingIdentifier = "phone"
        override val identifier = "phoneOtp"
        override val signInButtonText: Int? = null

        /**
         * The code comes by SMS and is typed in, so no link is ever an SMS login.
         */
        override fun canHandle(uri: Uri?): Boolean = false

        /**
         * As with e-mail, the flow argument is ignored.
         */
        override fun startLoginIntent(activity: Activity, flow: LoginFlow): Intent =
            Intent(activity, PhoneLoginActivity::class.java)
    }
}
