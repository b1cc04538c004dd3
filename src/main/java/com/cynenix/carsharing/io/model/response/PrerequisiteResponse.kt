/*
 * Holds four optional values (a code, a message, a list of Error and legal documents) that Moshi
 * can read from JSON and that Android can pass through a Parcel. writeToParcel and
 * Creator.createFromParcel handle the fields in the same order: code, message, errors, then legal
 * documents. A change to either side must be mirrored in the other, or the values are read back
 * misaligned.
 */
package com.cynenix.carsharing.io.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cynenix.network.errors.Error
import com.cynenix.response.MspLegalDocuments
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PrerequisiteResponse(
    val code: String?,
    val message: String?,
    val errors: List<Error>?,
    val legalDocuments: MspLegalDocuments?
) : Parcelable {
    companion object {
        @JvmField
        @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<PrerequisiteResponse> = Creator()
    }

    // Errors are written as a presence flag, then the size, then each element.
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(code)
        writeString(message)
        val errors = this@PrerequisiteResponse.errors
        if (errors == null) {
            // For errors [e1, e2] the parcel holds 1, 2, e1, e2; an empty list writes 1, 0 and so
            // reads back as an empty list rather than null.
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(errors.size)
            for (error in errors) {
                writeParcelable(error, flags)
            }
        }
        writeParcelable(legalDocuments, flags)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<PrerequisiteResponse> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PrerequisiteResponse {
            val code = parcel.readString()
            val message = parcel.readString()
            val errors: List<Error>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // Elements are read with this class's loader so the Error class can be resolved.
                val list = ArrayList<Error?>(size)
                for (i in 0 until size) {
                    list.add(parcel.readParcelable(PrerequisiteResponse::class.java.classLoader))
                }
                list as List<Error>
            }
            val legalDocuments = parcel.readParcelable<MspLegalDocuments>(
                    PrerequisiteResponse::class.java.classLoader
            )
            return PrerequisiteResponse(code, message, errors, legalDocuments)
        }

        override fun newArray(size: Int): Array<PrerequisiteResponse?> =
            arrayOfNulls(size)
    }
}
