/*
 * Parcelable, JSON-mapped pair of nullable store and app URLs; both are required constructor
 * arguments with no defaults.
 */
package com.cynenix.sharingmsp.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class IntegrationDeepLink(
        val storeUrl: String?,
        val appUrl: String?
) : Parcelable
