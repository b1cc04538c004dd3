/*
 * Holds an optional postal address that Moshi maps from JSON and Android passes between components
 * as a Parcelable. Parceling writes the seven strings in declaration order and CREATOR reads them
 * back in that same order, so any field change must touch both. The nested Builder collects values
 * through chainable or void setters and either builds unconditionally or returns null when nothing
 * was set.
 */
package com.cynenix.network.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class UserAddress(
    val city: String?,
    val countryCode: String?,
    val extendedAddress: String?,
    val postalCode: String?,
    val state: String?,
    val streetName: String?,
    val streetNumber: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This order is the wire layout; CREATOR reads by position with no field names, so
        // swapping two lines would silently swap their values.
        dest.writeString(city)
        dest.writeString(countryCode)
        dest.writeString(extendedAddress)
        dest.writeString(postalCode)
        dest.writeString(state)
        dest.writeString(streetName)
        dest.writeString(streetNumber)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserAddress> {
            override fun createFromParcel(source: Parcel): UserAddress {
                // Each readString call consumes the next written string, mapping the first to city
                // and the seventh to streetNumber; a null written by writeString comes back as
                // null.
                return UserAddress(source.readString(), source.readString(), source.readString(),
                        source.readString(), source.readString(), source.readString(),
                        source.readString()
                )
            }

            override fun newArray(size: Int): Array<UserAddress?> {
                return arrayOfNulls(size)
            }

        }

    }

    class Builder {
        private var city: String? = null
        private var countryCode: String? = null
        private var extendedAddress: String? = null
        private var postalCode: String? = null
        private var state: String? = null
        private var streetName: String? = null
        private var streetNumber: String? = null

        /**
         * Chainable setters return the builder and, except extendedAddress, take non-null strings,
         * unlike the set-prefixed versions.
         */
        fun city(value: String) = apply { this.city = value }
        fun countryCode(value: String) = apply { this.countryCode = value }
        fun extendedAddress(value: String?) = apply { this.extendedAddress = value }
        fun postalCode(value: String) = apply { this.postalCode = value }
        fun streetName(value: String) = apply { this.streetName = value }
        fun streetNumber(value: String) = apply { this.streetNumber = value }
        fun setCity(city: String?) {
            this.city = city
        }

        fun setCountryCode(countryCode: String?) {
            this.countryCode = countryCode
        }

        fun setExtendedAddress(extendedAddress: String?) {
            this.extendedAddress = extendedAddress
        }

        fun setPostalCode(postalCode: String?) {
            this.postalCode = postalCode
        }

        fun setStreetName(streetName: String?) {
            this.streetName = streetName
        }

        fun setStreetNumber(streetNumber: String?) {
            this.streetNumber = streetNumber
        }

        fun build() = UserAddress(this.city, this.countryCode, this.extendedAddress,
                this.postalCode, this.state, this.streetName, this.streetNumber)

        /**
         * Only all seven fields being null yields null; an empty string counts as set, so city("")
         * alone still builds an address whose other fields are null.
         */
        fun buildNonEmptyOrNull() : UserAddress? {
            if (city == null &&
                countryCode == null &&
                extendedAddress == null &&
                postalCode == null &&
                state == null &&
                streetName == null &&
                streetNumber == null) {
                return null
            }
            return build()
        }
    }
}
