/*
 * Wraps a login failure type and the email it concerned in an exception that can be sent through a
 * Parcel; CREATOR reads the fields back in the order writeToParcel writes them.
 */
package com.meltarel.login.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cynenix.network.model.LoginErrorType

@Keep
data class LoginErrorException(val error: LoginErrorType, val email: String?) :
    Exception(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(error.name)
            writeString(email)
        }
    }

    companion object CREATOR : Parcelable.Creator<LoginErrorException> {
        override fun createFromParcel(source: Parcel): LoginErrorException {
            return with(source) {
                // The type travels as its enum name; valueOf throws IllegalArgumentException if no
                // constant has that name.
                val error = LoginErrorType.valueOf(source.readString()!!)
                val email = readString()
                LoginErrorException(error, email)
            }
        }

        override fun newArray(size: Int): Array<LoginErrorException?> {
            return arrayOfNulls(size)
        }
    }
}
