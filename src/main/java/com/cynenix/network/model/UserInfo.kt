/*
 * Describes a user profile received as JSON, where Moshi maps privateAddress to address and
 * primaryEmailAddress to email, and carries it through Parcels. Helpers turn the yyyy-MM-dd birth
 * date string into a Calendar and join first and last names for display. Parceling writes fields
 * in declaration order with an int flag before the nested UserAddress, and CREATOR must read in
 * that same order. The Builder assembles instances and formats a ZonedDateTime into the same birth
 * date pattern.
 */
package com.cynenix.network.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

@JsonClass(generateAdapter = true)
@Keep
data class UserInfo(
    val userId: String?,
    val firstname: String?,
    val lastname: String?,
    val phoneNumber: String?,
    @Json(name = "privateAddress")
    val address: UserAddress?,
    @Json(name = "primaryEmailAddress")
    val email: String?,
    val birthDate: String?,
    val gender: String?
) : Parcelable {

    fun getBirthDateCalendar(): Calendar? {
        // A null or empty birth date gives null, while a malformed value throws
        // IllegalStateException instead of returning null.
        if (birthDate.isNullOrEmpty()) return null
        // SimpleDateFormat is lenient by default, so 1990-02-30 parses as 2 March 1990 rather than
        // failing.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return try {
            Calendar.getInstance().apply {
                time = requireNotNull(sdf.parse(birthDate)) { "User info date should be parsed." }
            }
        } catch (e: ParseException) {
            throw IllegalStateException("Cannot parse birthDate string ${e.localizedMessage}")
        }
    }

    fun displayName(): String {
        val firstname = firstname ?: ""
        val lastname = lastname ?: ""
        // With firstname Ann and lastname null the string is "Ann " and trim yields Ann; both null
        // yields an empty string.
        return "$firstname $lastname".trim()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(firstname)
        dest.writeString(lastname)
        dest.writeString(phoneNumber)
        // Presence flag for the nullable address.
        if (address == null) {
            // CREATOR reads this int and calls UserAddress.CREATOR only when it is non-zero, which
            // keeps the following strings aligned.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            address.writeToParcel(dest, flags)
        }
        dest.writeString(email)
        dest.writeString(birthDate)
        dest.writeString(gender)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserInfo> {
            override fun createFromParcel(source: Parcel): UserInfo {
                return UserInfo(source.readString(), source.readString(), source.readString(),
                        source.readString(),
                        if (source.readInt() == 0) null else UserAddress.CREATOR.createFromParcel(source),
                        source.readString(), source.readString(), source.readString()
                )
            }

            override fun newArray(size: Int): Array<UserInfo?> {
                return arrayOfNulls(size)
            }

        }
    }


    class Builder {
        private var userId : String? = null
        private var firstname : String? = null
        private var lastname : String? = null
        private var phoneNumber : String? = null
        private var address : UserAddress? = null
        private var email : String? = null
        private var birthDate : String? = null
        private var gender : String? = null

        fun setPhoneNumber(phoneNumber : String?) {
            this.phoneNumber = phoneNumber
        }

        fun setEmail(email: String?) {
            this.email = email
        }

        fun firstname(value : String?) = apply { this.firstname = value }
        fun lastname(value : String?) = apply { this.lastname = value }
        /**
         * A null date leaves any earlier birth date in place; a value such as
         * 1990-05-07T23:30+02:00 becomes 1990-05-07, the date in its own zone.
         */
        fun birthDate(value : ZonedDateTime?) = apply {
            value?.let {
                this.birthDate = value.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            }
        }

        fun address(value : UserAddress?) = apply { this.address = value }
        fun gender(value : String?) = apply { this.gender = value }

        /**
         * userId has no setter, so build always passes null for it.
         */
        fun build() = UserInfo(
            this.userId,
            this.firstname,
            this.lastname,
            this.phoneNumber,
            this.address,
            this.email,
            this.birthDate,
            this.gender
        )
    }
}
