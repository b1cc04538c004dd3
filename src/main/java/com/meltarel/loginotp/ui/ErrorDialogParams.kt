/*
 * String resource ids for an error dialog's title, message and buttons; the negative button id may
 * be null.
 */
package com.meltarel.loginotp.ui

import androidx.annotation.StringRes

data class ErrorDialogParams(
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int,
    @StringRes val positiveButtonRes: Int,
    @StringRes val negativeButtonRes: Int?
)
