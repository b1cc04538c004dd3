/*
 * Models sign-in status as one of three cases: not available, not signed in with a possibly null
 * login method, or signed in.
 */
package com.meltarel.account.ui.account

import com.meltarel.login.LoginMethod
import com.cynenix.network.model.UserInfo

sealed class SignInState {

    object NotAvailable : SignInState()

    class NotSignedIn(
        val availableLoginMethod: LoginMethod?
    ) : SignInState()

    data class SignedIn(
        val userInfo: UserInfo?,
        val loginMethod: String
    ) : SignInState()
}
