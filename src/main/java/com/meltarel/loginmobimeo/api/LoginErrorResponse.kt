/*
 * The error body of login calls: a code, a message and an optional list of LoginError, parsed by
 * Moshi and Parcelable. The Parcel layout is code, message, a 0/1 flag for whether the list
 * exists, then its size and each entry.
 */
package com.meltarel.loginmobimeo.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cynenix.network.errors.APIError
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class LoginErrorResponse(
    override val code: String,
    override val message: String,
    override val errors: List<LoginError>?
) : APIError(code, message, errors = errors), Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(code)
            writeString(message)
            // The flag keeps a null list apart from an empty one: null writes only 0, while an
            // empty list writes 1 and then size 0.
            if (errors == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(errors.size)
                errors.forEach {
                    it.writeToParcel(this, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<LoginErrorResponse> {
        override fun createFromParcel(source: Parcel): LoginErrorResponse {
            return with(source) {
                val code = readString()!!
                val message = readString()!!
                val errors = if (source.readInt() == 0) {
                    null
                } else {
                    // List(n) calls the creator n times, and each call consumes one entry's three
                    // strings in order.
                    List(readInt()) {
                        LoginError.createFromParcel(source)
                    }
                }
                LoginErrorResponse(code, message, errors)
            }
        }

        override fun newArray(size: Int): Array<LoginErrorResponse?> {
            return arrayOfNulls(size)
        }
    }
}
