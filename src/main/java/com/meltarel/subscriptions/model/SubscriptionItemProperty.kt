/*
 * Parcelable label and value pair, as used in a subscription's properties list.
 */
package com.meltarel.subscriptions.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SubscriptionItemProperty(
    val label: String,
    val value: String
) : Parcelable
