/*
 * Error display data: message and image resources, plus an optional reload prompt with its label
 * and action.
 */
package com.meltarel.search.places.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class SearchErrorMessage(
    @StringRes val message: Int,
    @DrawableRes val image: Int,
    val allowReload: Boolean = false,
    @StringRes val reloadMessage: Int = 0,
    val reloadAction: (() -> Unit)? = null
)
