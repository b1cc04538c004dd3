/*
 * A closed set of primary actions, where only OpenInApp carries data, the name of the app to open.
 */
package com.cynenix.scootersharing.screen.detail.model

sealed class PrimaryAction {

    object SignInOrRegister : PrimaryAction()

    object FinishRegistration : PrimaryAction()

    object AddPaymentMethod : PrimaryAction()

    object Rent : PrimaryAction()

    data class OpenInApp(
        val appName: String
    ) : PrimaryAction()
}
