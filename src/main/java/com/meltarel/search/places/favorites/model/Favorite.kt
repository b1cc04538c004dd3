/*
 * Holds a saved place as an immutable, Parcelable value. writeToParcel and
 * Creator.createFromParcel must handle the fields in exactly the same order and format, or every
 * field read after the first mismatch is wrong. Any new field needs matching changes in both
 * methods.
 */
package com.meltarel.search.places.favorites.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import org.threeten.bp.ZonedDateTime
import kotlin.jvm.Transient

/**
 * order is a kotlin.jvm.Transient JVM field, so Java serialization skips it, but the parcel still
 * carries it.
 */
@Keep
data class Favorite(
    val id: String,
    val name: String,
    val description: String,
    val location: Location,
    val provider: String,
    val providerType: ProviderType = ProviderType.Favorite,
    @Transient
    val order: Int? = null,
    val type: String? = null,
    val stationId: String? = null,
    val createdAt: ZonedDateTime? = null,
    val icon: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        // Location writes itself inline here, and Location.CREATOR reads it back at the same
        // position.
        location.writeToParcel(parcel, flags)
        parcel.writeString(provider)
        parcel.writeSerializable(providerType)
        // presence flag, followed by the value when present
        if (order == null) {
            // A 0 flag means order is absent. Non-null order 3, for example, is written as 1
            // followed by 3.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(order)
        }
        parcel.writeString(type)
        parcel.writeString(stationId)
        parcel.writeSerializable(createdAt)
        parcel.writeString(icon)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Favorite> {
        /**
         * The !! reads throw if the parcel holds null for id, name, description or provider. order
         * reads the flag first and reads a second int only when the flag is not 0.
         */
        override fun createFromParcel(parcel: Parcel): Favorite = Favorite(
            id = parcel.readString()!!,
            name = parcel.readString()!!,
            description = parcel.readString()!!,
            location = Location.CREATOR.createFromParcel(parcel),
            provider = parcel.readString()!!,
            providerType = parcel.readSerializable() as ProviderType,
            order = if (parcel.readInt() == 0) null else parcel.readInt(),
            type = parcel.readString(),
            stationId = parcel.readString(),
            createdAt = parcel.readSerializable() as ZonedDateTime?,
            icon = parcel.readString()
        )

        /**
         * Returns an array of nulls, which the platform fills later.
         */
        override fun newArray(size: Int): Array<Favorite?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * These are the type strings that the station, POI and address favorites use; a station is
         * stored as "stop".
         */
        const val TYPE_ADDRESS = "address"
        const val TYPE_POI = "poi"
        const val TYPE_STATION = "stop"

        @JvmField
        val CREATOR: Parcelable.Creator<Favorite> = Creator()
    }
}
