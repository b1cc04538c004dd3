/*
 * Parcelable login variants, so the chosen flow can travel in intents.
 */
package com.meltarel.login

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class LoginFlow : Parcelable {
    @Parcelize
    object Default : LoginFlow()

    @Parcelize
    object TicketPurchase : LoginFlow()
}
