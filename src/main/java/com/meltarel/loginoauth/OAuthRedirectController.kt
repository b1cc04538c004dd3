/*
 * Declares how an OAuth flow starts and how a redirect Uri that reaches an activity is handled.
 */
package com.meltarel.loginoauth

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.meltarel.login.LoginFlow

interface OAuthRedirectController {
    fun startFlow(flow: LoginFlow)

    fun handleRedirect(activity: AppCompatActivity, data: Uri): Boolean
}
