/*
 * Renderer options mapped from JSON fields whose names differ from the property names. They parcel
 * three strings, which the nested creator reads back into a new instance in the same order.
 */
package com.meltarel.ticketing.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Renderer Options for Rentero.
 */
@JsonClass(generateAdapter = true)
data class RenteroRendererOptions(
    @Json(name = "tmsCustomerCode")
    val customerCode: String,
    @Json(name = "tmsPurchaseId")
    val ticketId: String,
    @Json(name = "tmsHost")
    val host: String
) : RendererOptions() {

    @SuppressLint("ParcelClassLoader")
    @Suppress("EmptyFunctionBlock")
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The strings are written in the order customer code, ticket id, host, which must match
        // the constructor order used in createFromParcel. The base marker int is not written
        // because super is not called.
        out.writeString(customerCode)
        out.writeString(ticketId)
        out.writeString(host)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RenteroRendererOptions> = Creator()
    }

    /**
     * Creator for [RenteroRendererOptions].
     */
    class Creator : Parcelable.Creator<RenteroRendererOptions> {

        @SuppressLint("ParcelClassLoader")
        override fun createFromParcel(parcel: Parcel): RenteroRendererOptions {
            // Each !! throws if the parcel holds a null string at that position.
            return RenteroRendererOptions(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RenteroRendererOptions?> {
            return arrayOfNulls(size)
        }
    }
}
