/*
 * Pairs a drawable resource id and a string resource id for the contact page's empty-state view.
 */
package com.meltarel.account.ui.contact

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ContactPageInfo(
    @DrawableRes val image: Int,
    @StringRes val message: Int,
)
