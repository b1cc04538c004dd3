/*
 * Called with the flow that a login completed for.
 */
package com.meltarel.login

interface LoginListener {
    fun onLoginSucceeded(flow: LoginFlow)
}
