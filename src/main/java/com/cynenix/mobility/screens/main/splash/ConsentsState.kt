/*
 * Lists the consent states as parcelable singletons, so a ConsentsState value can be written to
 * and restored from a Parcel.
 */
package com.cynenix.mobility.screens.main.splash

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class ConsentsState : Parcelable {
    @Parcelize
    object Unknown : ConsentsState()

    @Parcelize
    object Ongoing : ConsentsState()

    @Parcelize
    object Accepted : ConsentsState()

    @Parcelize
    object Denied : ConsentsState()

    @Parcelize
    object Deleted : ConsentsState()
}
