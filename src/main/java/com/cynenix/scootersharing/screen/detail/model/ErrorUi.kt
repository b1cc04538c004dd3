/*
 * Content for an error screen, and being a Throwable it can also be thrown.
 */
package com.cynenix.scootersharing.screen.detail.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ErrorUi(
    @StringRes val titleId: Int,
    val description: String,
    @DrawableRes val imageId: Int
) : Throwable()
