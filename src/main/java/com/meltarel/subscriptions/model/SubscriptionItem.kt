/*
 * Parcelable subscription record whose parcel code is generated by Parcelize, and Keep protects it
 * from shrinking. Only id, contractNumber, interval, title and cancellable are non-null.
 */
package com.meltarel.subscriptions.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SubscriptionItem(
    val id: String,
    val contractNumber: String,
    val interval: String,
    val title: String,
    val subTitle: String?,
    val description: String?,
    val price: String?,
    val properties: List<SubscriptionItemProperty>?,
    val cancellable: Boolean,
    val trackingProperties: SubscriptionTrackingProperties?
) : Parcelable
