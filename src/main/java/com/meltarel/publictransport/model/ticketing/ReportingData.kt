/*
 * Parcelable price, display name and subscription flag, built from a map by convert().
 */
package com.meltarel.publictransport.model.ticketing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReportingData(
    val price: Double,
    val name: String,
    val isSubscription: Boolean,
) : Parcelable
