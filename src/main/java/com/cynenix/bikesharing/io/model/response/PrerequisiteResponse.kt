/*
 * Holds an optional code, message, error list and legal documents, read from JSON and passed
 * between Android components as a Parcelable. writeToParcel and CREATOR must read and write the
 * fields in the same order.
 */
package com.cynenix.bikesharing.io.model.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.cynenix.network.errors.Error
import com.cynenix.response.MspLegalDocuments
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PrerequisiteResponse(
        val code: String?,
        val message: String?,
        val errors: List<Error>?,
        val legalDocuments: MspLegalDocuments?): Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PrerequisiteResponse> = object : Parcelable.Creator<PrerequisiteResponse> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel) = PrerequisiteResponse(
                    source.readString(),
                    source.readString(),
                    // presence flag, then size and items
                    if (source.readInt() == 0) null else {
                        // The size is written before the items, so the list is allocated once and
                        // exactly that many Error entries are read.
                        val size = source.readInt()
                        ArrayList<Error?>(size).apply {
                            for (idx in 0 until size) {
                                add(source.readParcelable<Error>(PrerequisiteResponse::class.java.classLoader))
                            }
                        } as List<Error>
                    },
                    source.readParcelable<MspLegalDocuments>(PrerequisiteResponse::class.java.classLoader))
            override fun newArray(size: Int): Array<PrerequisiteResponse?> = arrayOfNulls(size)
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(code)
            writeString(message)
            // A presence flag comes before the list. Null writes 0, and listOf(a, b) writes 1, 2,
            // a, b. An empty list writes 1, 0 and reads back as an empty list, not null.
            errors?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { error ->
                    writeParcelable(error, flags)
                }
            } ?: writeInt(0)
            // Written last to match the final readParcelable in createFromParcel.
            writeParcelable(legalDocuments, flags)
        }
    }
}
