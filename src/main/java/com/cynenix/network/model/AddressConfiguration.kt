/*
 * Holds the per-field configuration of a postal address. It is read from JSON through a
 * Moshi-generated adapter and passed between Android components as a Parcelable made of seven
 * FieldConfiguration values.
 */
package com.cynenix.network.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
@Keep
data class AddressConfiguration(
    @JvmField val streetName: FieldConfiguration,
    @JvmField val streetNumber: FieldConfiguration,
    @JvmField val extendedAddress: FieldConfiguration,
    @JvmField val postalCode: FieldConfiguration,
    @JvmField val city: FieldConfiguration,
    @JvmField val state: FieldConfiguration,
    @JvmField val countryCode: FieldConfiguration
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes the seven fields back to back in a fixed order, and createFromParcel must read them
     * back in exactly this order or values land in the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        streetName.writeToParcel(dest, flags)
        streetNumber.writeToParcel(dest, flags)
        extendedAddress.writeToParcel(dest, flags)
        postalCode.writeToParcel(dest, flags)
        city.writeToParcel(dest, flags)
        state.writeToParcel(dest, flags)
        countryCode.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressConfiguration> =
            object : Parcelable.Creator<AddressConfiguration> {
                // Reads the seven FieldConfiguration values in the order writeToParcel wrote them,
                // each through the creator that parcelableCreator returns for FieldConfiguration.
                override fun createFromParcel(parcel: Parcel): AddressConfiguration {
                    var fieldCreator = parcelableCreator<FieldConfiguration>()

                    return AddressConfiguration(
                        fieldCreator.createFromParcel(parcel),
                        fieldCreator.createFromParcel(parcel),
                        fieldCreator.createFromParcel(parcel),
                        fieldCreator.createFromParcel(parcel),
                        fieldCreator.createFromParcel(parcel),
                        fieldCreator.createFromParcel(parcel),
                        fieldCreator.createFromParcel(parcel)
                    )
                }

                // Returns a new array of the requested size filled with nulls, as
                // Parcelable.Creator requires.
                override fun newArray(size: Int): Array<AddressConfiguration?> =
                    arrayOfNulls(size)
            }
    }
}
