/*
 * Holds a required icon URL and two optional marker and breadcrumb URLs, and packs them into a
 * Parcel so they can pass between Android components.
 */
package com.cynenix.walk.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IconUrl(
    val iconUrl: String,
    val mapMarkerUrl: String?,
    val breadcrumbIconUrl: String?
) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Writes the fields in the same order that Creator reads them back, so changing one order
	 * without the other would shift every string; the !! in createFromParcel holds because iconUrl
	 * is non-null and is written first.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(iconUrl)
		out.writeString(mapMarkerUrl)
		out.writeString(breadcrumbIconUrl)
	}

	class Creator : Parcelable.Creator<IconUrl> {
		override fun createFromParcel(parcel: Parcel): IconUrl {
			return IconUrl(parcel.readString()!!, parcel.readString(), parcel.readString())
		}

		override fun newArray(size: Int): Array<IconUrl?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<IconUrl> = Creator()
	}

}
