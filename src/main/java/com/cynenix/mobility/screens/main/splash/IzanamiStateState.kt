/*
 * Parcelable sealed state with a single singleton value, Loaded.
 */
package com.cynenix.mobility.screens.main.splash

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class IzanamiStateState : Parcelable {
    @Parcelize
    object Loaded : IzanamiStateState()
}
