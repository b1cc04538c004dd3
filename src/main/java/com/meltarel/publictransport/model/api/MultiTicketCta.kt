/*
 * Models a call-to-action as a sealed pair of Parcelable variants sharing a type and a text; one
 * adds a Vm and a source, the other a title, url and fallback.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Being sealed, a when over its two subclasses can be exhaustive without an else branch.
 */
sealed class MultiTicketCta : Parcelable {
    @CtaType
    abstract val type: String
    abstract val text: String

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class VmCta(
        override val type: String,
        override val text: String,
        val vm: Vm,
        val source: String,
    ) : MultiTicketCta()

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class DeeplinkCta(
        override val type: String,
        override val text: String,
        val title: String,
        val url: String,
        val fallback: String,
    ) : MultiTicketCta()
}
