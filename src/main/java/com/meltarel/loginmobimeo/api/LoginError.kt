/*
 * Models one field-level login error parsed by Moshi: the field it concerns, an optional code and
 * a message. It is made Parcelable so LoginErrorResponse can write lists of it.
 */
package com.meltarel.loginmobimeo.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.cynenix.network.errors.Error
import java.util.Objects

@JsonClass(generateAdapter = true)
@Keep
data class LoginError(
    val field: String,
    override val code: String? = null,
    override val message: String
) : Error(code, message), Parcelable {
    /**
     * Hash and equals both cover field, code and message, so errors that compare equal also hash
     * alike.
     */
    override fun hashCode(): Int = Objects.hash(field, code, message)

    override fun equals(other: Any?): Boolean {
        val error = other as? LoginError
        return error != null && error.code == code && error.field == field && error.message == message
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(field)
            writeString(code)
            writeString(message)
        }
    }

    companion object CREATOR : Parcelable.Creator<LoginError> {
        override fun createFromParcel(source: Parcel): LoginError {
            // Reads in write order; the !! throws if field or message was written as null.
            return with(source) {
                LoginError(
                    readString()!!,
                    readString(),
                    readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<LoginError?> {
            return arrayOfNulls(size)
        }
    }
}
