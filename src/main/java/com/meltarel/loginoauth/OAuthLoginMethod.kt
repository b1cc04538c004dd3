/*
 * Defines OAuth login methods that start login by opening OAuthLoadingActivity with the method's
 * name and the current flow. They never accept an incoming URI.
 */
package com.meltarel.loginoauth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import com.meltarel.login.LoginFlow
import com.meltarel.login.LoginMethod
import com.meltarel.loginoauth.ui.OAuthLoadingActivity

sealed class OAuthLoginMethod :
    LoginMethod {

    abstract val name: String

    /**
     * The activity receives name, not identifier or trackingIdentifier.
     */
    override fun startLoginIntent(activity: Activity, flow: LoginFlow): Intent {
        return OAuthLoadingActivity.createIntent(activity, name, flow)
    }

    /**
     * Returns false for every URI, including null.
     */
    override fun canHandle(uri: Uri?): Boolean {
        return false
    }

    object MLogin : OAuthLoginMethod() {
        override val identifier = "mLogin"
        override val trackingIdentifier = "m-login"

        @StringRes
        override val signInButtonText =
            R.string.mmp_account_registration_method_mlogin

        /**
         * This value is what OAuthLoadingActivity is given to choose the provider. It is separate
         * from the identifier and the tracking id.
         */
        override val name = "m_login"
    }
}
