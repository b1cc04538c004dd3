/*
 * Models ticketing payloads as a sealed family of Parcelable variants, each with a required action
 * string plus its own content; each variant gets its own Moshi adapter, while the sealed parent
 * has none.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

sealed class TicketingData : Parcelable {
    /**
     * Every variant must supply this value, and the annotation is kept at runtime so reflection
     * can read it.
     */
    @TicketingDataAction
    abstract val action: String

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class DeeplinkData(
        override val action: String,
        val cta: Cta,
    ) : TicketingData() {
        @JsonClass(generateAdapter = true)
        @Parcelize
        data class Cta(
            val text: String,
            val url: String,
            val fallback: String
        ) : Parcelable
    }

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class VmData(
        override val action: String,
        val cta: Cta,
    ) : TicketingData() {
        @JsonClass(generateAdapter = true)
        @Parcelize
        data class Cta(
            val authority: String,
            val vm: Vm,
            val source: String
        ) : Parcelable
    }

    /**
     * Unlike the other variants it has no Cta, and carries a Header and a ticket list instead.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class MultiTicketOverviewData(
        override val action: String,
        val header: Header,
        val tickets: List<MultiTicket>
    ) : TicketingData()
}
