/*
 * Holds what a successful login yields (username, API credentials, an optional user image and a
 * message) and flattens it into a Parcel in a fixed order that CREATOR reads back field by field.
 */
package com.meltarel.login.model

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import androidx.annotation.Keep
import com.meltarel.login.ApiCredentials

@Keep
data class LoginSuccessResult(
    val username: String,
    val credentials: ApiCredentials,
    val userImage: String?,
    val successMessage: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(username)
            // The credentials write their own fields straight into this parcel rather than as a
            // nested parcelable, so the reader must call their creator directly at the same point.
            credentials.writeToParcel(this, flags)
            writeString(userImage)
            writeString(successMessage)
        }
    }

    companion object CREATOR : Parcelable.Creator<LoginSuccessResult> {
        override fun createFromParcel(source: Parcel): LoginSuccessResult {
            return with(source) {
                LoginSuccessResult(
                    readString()!!,
                    parcelableCreator<ApiCredentials>().createFromParcel(source),
                    readString(),
                    readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<LoginSuccessResult?> {
            return arrayOfNulls(size)
        }
    }
}
