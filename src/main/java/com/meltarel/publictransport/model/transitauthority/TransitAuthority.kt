package com.meltarel.publictransport.model.transitauthority

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Moshi uses the declared default, so ticketing stays enabled when the JSON omits it.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class TransitAuthority(
    val id: String,
    val logoUrl: String,
    val name: String,
    val tnc: String,
    val regionText: String,

    /**
     * Transit authority ID of an internal transit authority where the ticketing is linked to.
     */
    val creditor: String?,
    /**
     * Whether the ticketing is enabled.
     */
    val ticketingEnabled: Boolean = true,
) : Parcelable
