/*
 * Screen state for user id entry; by default the username is empty and all three flags are false.
 */
package com.meltarel.loginotp.ui

data class UserIdEntryState(
    val username: String = "",
    val isSignUpSessionValid: Boolean = false,
    val isUserIdError: Boolean = false,
    val isLoading: Boolean = false
)
