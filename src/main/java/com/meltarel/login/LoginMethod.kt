/*
 * Contract for one login provider: it builds the start intent, claims incoming URIs and exposes
 * its identifiers.
 */
package com.meltarel.login

import android.app.Activity
import android.content.Intent
import android.net.Uri

interface LoginMethod {
    fun startLoginIntent(activity: Activity, flow: LoginFlow = LoginFlow.Default): Intent
    fun canHandle(uri: Uri?): Boolean

    val identifier: String
    val trackingIdentifier: String
    val signInButtonText: Int?
}
