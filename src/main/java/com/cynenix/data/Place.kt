/*
 * Holds one named place with its location and optional metadata, and passes it between Android
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must handle the ten
 * fields in the same order. Location uses its own parcel code, and distance is preceded by a
 * presence flag. Equality, hashing and toString are written by hand and cover fewer fields than
 * the constructor takes.
 */
package com.cynenix.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Place @JvmOverloads constructor(
    val id: String,
    val label: String,
    val name: String,
    val location: Location,
    val icon: String,
    val category: String? = null,
    val providerType: String? = null,
    val distance: Double? = null,
    val type: String? = null,
    val stationId: String? = null
) : Parcelable {
    companion object {

        const val ICON_INTERNAL = "internal"

        @JvmField
        val CREATOR: Parcelable.Creator<Place> = Creator()
    }

    class Creator : Parcelable.Creator<Place> {
        /**
         * Reads the fields in exactly the order writeToParcel writes them. The first five use !!,
         * so a null string in those slots throws instead of building a Place with missing required
         * values. The double is read only when the int flag before it is nonzero.
         */
        override fun createFromParcel(source: Parcel): Place = Place(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            Location.CREATOR.createFromParcel(source),

            source.readString()!!,
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readDouble(),
            source.readString(),
            source.readString()
        )

        override fun newArray(size: Int): Array<Place?> = arrayOfNulls(size)
    }

    /**
     * icon and category are not compared, so two places that differ only in those fields are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as Place

        if (id != other.id) return false
        if (label != other.label) return false
        if (name != other.name) return false
        if (location != other.location) return false
        if (providerType != other.providerType) return false
        if (distance != other.distance) return false
        if (type != other.type) return false
        if (stationId != other.stationId) return false

        return true
    }

    /**
     * Uses the same eight fields as equals, so equal places always get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + (providerType?.hashCode() ?: 0)
        result = 31 * result + (distance?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (stationId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Place{" +
                "id='" + id + '\'' +
                ", label='" + label + '\'' +
                ", name='" + name + '\'' +
                ", location=" + location +
                ", providerType='" + providerType + '\'' +
                ", distance='" + distance + '\'' +
                ", icon='" + icon + '\'' +
                ", type='" + type + '\'' +
                ", stationId='" + stationId + '\'' +
                '}'
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(label)
        dest.writeString(name)
        location.writeToParcel(dest, flags)
        dest.writeString(icon)
        dest.writeString(category)
        dest.writeString(providerType)
        // Presence flag followed by the value
        if (distance == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(distance)
        }
        dest.writeString(type)
        dest.writeString(stationId)
    }
}
