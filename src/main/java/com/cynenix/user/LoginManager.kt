/*
 * Defines starting login, logging out and checking login, plus a flow reporting whether the user
 * is logged in or out.
 */
package com.cynenix.user

import com.meltarel.login.LoginFlow
import kotlinx.coroutines.flow.Flow

interface LoginManager {
    val loginState: Flow<LoginState>
    fun isLoggedIn(): Boolean

    fun startLogin(flow: LoginFlow = LoginFlow.Default)
    suspend fun logout()

    sealed class LoginState {
        object LoggedOut : LoginState()
        object LoggedIn : LoginState()
    }
}
