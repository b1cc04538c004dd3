/*
 * Supplies one safety instruction as Android resource ids: title and description strings, and an
 * image drawable.
 */
package com.cynenix.scootersharing.io.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

interface SafetyInstruction {

    @StringRes
    fun title(): Int

    @StringRes
    fun description(): Int

    @DrawableRes
    fun image(): Int
}
