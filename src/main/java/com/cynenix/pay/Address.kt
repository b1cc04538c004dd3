/*
 * Holds a postal address whose eleven properties are all optional and default to null, so it can
 * be built from partial JSON through Moshi and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR must list the fields in the same order, because a Parcel is read back
 * strictly by position.
 */
package com.cynenix.pay

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Address(
    val id: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val company: String? = null,
    val streetAddress: String? = null,
    val state: String? = null,
    val locality: String? = null,
    val postalCode: String? = null,
    val countryCode: String? = null,
    val lines: List<String>? = null,
    val type: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(company)
        parcel.writeString(streetAddress)
        parcel.writeString(state)
        parcel.writeString(locality)
        parcel.writeString(postalCode)
        parcel.writeString(countryCode)
        // Paired with createStringArrayList in CREATOR, so a null list comes back as null rather
        // than as an empty list.
        parcel.writeStringList(lines)
        parcel.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Address> {
            // Reads the fields in exactly the order writeToParcel wrote them; moving a line on
            // either side shifts every later field.
            override fun createFromParcel(parcel: Parcel) = Address(
                id = parcel.readString(),
                firstName = parcel.readString(),
                lastName = parcel.readString(),
                company = parcel.readString(),
                streetAddress = parcel.readString(),
                state = parcel.readString(),
                locality = parcel.readString(),
                postalCode = parcel.readString(),
                countryCode = parcel.readString(),
                lines = parcel.createStringArrayList(),
                type = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<Address>(size)
        }
    }
}
