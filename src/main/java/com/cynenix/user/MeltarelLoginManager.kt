/*
 * Implements login management over a credentials manager: login state comes from credential
 * updates, login opens the login activity, and logout clears the stored credentials.
 */
package com.cynenix.user

import android.content.Context
import com.meltarel.login.LoginFlow
import com.cynenix.user.credentials.CredentialsManager
import com.cynenix.user.screens.login.LoginActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class MeltarelLoginManager(
    private val credentialsManager: CredentialsManager,
    private val context: Context
) : LoginManager {

    /**
     * A null credential maps to LoggedOut and anything else to LoggedIn; distinctUntilChanged
     * drops repeats, so two non-null updates in a row emit once.
     */
    override val loginState: Flow<LoginManager.LoginState> =
        credentialsManager.onCredentialsUpdated.map {
            if (null == it) LoginManager.LoginState.LoggedOut
            else LoginManager.LoginState.LoggedIn
        }.distinctUntilChanged()

    override fun isLoggedIn(): Boolean =
        credentialsManager.hasCredentials

    override fun startLogin(flow: LoginFlow) =
        LoginActivity.startNewLoginProcess(context, flow)

    override suspend fun logout() =
        credentialsManager.clearCredentials()
}
