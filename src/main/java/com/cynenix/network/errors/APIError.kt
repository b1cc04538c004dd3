/*
 * Error payload that Moshi decodes through the generated adapter, made Parcelable so it can pass
 * between Android components. writeToParcel and Creator.createFromParcel must agree field for
 * field: code and message come first. A 0/1 flag goes before each nullable nested object and
 * before the error list, and the list's size follows its flag. Every property is open, so
 * subclasses can override them and still reuse this parceling.
 */
package com.cynenix.network.errors

import android.os.Parcel
import android.os.Parcelable
import com.cynenix.network.model.RestrictedFallback
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class APIError(
    open val code: String? = null,
    open val message: String,
    open val displayMessage: DisplayMessage? = null,
    open val context: String? = null,
    open val errors: List<Error>? = null,
    open val fallback: RestrictedFallback? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<APIError> = Creator()
    }

    class Creator : Parcelable.Creator<APIError> {
        override fun createFromParcel(parcel: Parcel): APIError {
            val code = parcel.readString()
            // The non-null assertion holds because writeToParcel writes message from a non-null
            // property.
            val message = parcel.readString()!!
            val displayMessage = if (parcel.readInt() == 0) null else DisplayMessage.CREATOR.createFromParcel(parcel)
            val context = parcel.readString()
            // Items are written one by one with a presence flag in front of the list
            val errors: ArrayList<Error?>?
            if (parcel.readInt() == 0) {
                errors = null
            } else {
                val size = parcel.readInt()
                errors = ArrayList(size)
                for (index in 0 until size) {
                    // Each item was written with writeParcelable, which records its class name, so
                    // that class's CREATOR rebuilds it, loaded through this class loader.
                    errors.add(parcel.readParcelable(APIError::class.java.classLoader))
                }
            }
            val fallback = if (parcel.readInt() == 0) null else RestrictedFallback.CREATOR.createFromParcel(parcel)
            @Suppress("UNCHECKED_CAST")
            return APIError(
                code,
                message,
                displayMessage,
                context,
                errors as List<Error>?,
                fallback
            )
        }

        override fun newArray(size: Int): Array<APIError?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(message)
        // Copying the open property to a local lets the null check smart-cast it.
        val displayMessage = this.displayMessage
        if (displayMessage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            displayMessage.writeToParcel(parcel, flags)
        }
        parcel.writeString(context)
        val errors = this.errors
        if (errors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size follows the presence flag so the reader can preallocate and loop exactly
            // that many times. An empty list writes flag 1 and size 0, which stays distinct from
            // null.
            parcel.writeInt(errors.size)
            for (error in errors) {
                parcel.writeParcelable(error, flags)
            }
        }
        val fallback = this.fallback
        if (fallback == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            fallback.writeToParcel(parcel, flags)
        }
    }
}
