package com.cynenix.search.model

import android.os.Parcel
import android.os.Parcelable
import com.cynenix.data.Location
import com.squareup.moshi.JsonClass

/**
 * Model class backend may return to represent a point on a map.
 */
@JsonClass(generateAdapter = true)
open class Point @JvmOverloads constructor(
  val id: String,
  val name: String,
  val location: Location,
  /** Type of the provider of this point. */
  val providerType: String,
  /**
   * Optional representation of the point in non localized format, for example "Stachus, München"
   * or "S+U Stachus (München, Hbf)". The preferred (localized) name would be "Stachus".
   */
  val description: String?,
  /**
   * Bearing of the POI expressed in "up right" format. That means, that a rotation of 0 degree
   * for example means that the POI symbol is 'up', 90 degree is 'right', 180 degree means 'south'
   * and 270 degree means 'left'.
   */
  @JvmField val rotation: Float? = null
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  /**
   * The field order written here must match the read order in Creator.createFromParcel exactly.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(name)
    parcel.writeParcelable(location, flags)
    parcel.writeString(providerType)
    parcel.writeString(description)
    // An int flag comes before the nullable float because Parcel has no nullable float. For
    // example, 90f is written as 1 then 90.0, and null is written as just 0.
    if (rotation == null) parcel.writeInt(0) else {
      parcel.writeInt(1)
      parcel.writeFloat(rotation)
    }
  }

  class Creator : Parcelable.Creator<Point> {
    override fun createFromParcel(parcel: Parcel): Point {
      // The non-null assertions throw if the parcel was not written by writeToParcel in this same
      // order.
      return Point(
          id = parcel.readString()!!,
          name = parcel.readString()!!,
          location = parcel.readParcelable(Point::class.java.classLoader)!!,
          providerType = parcel.readString()!!,
          description = parcel.readString(),
          rotation = if (parcel.readInt() == 0) null else parcel.readFloat()
      )
    }

    override fun newArray(size: Int): Array<Point?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    /**
     * Android finds the Parcelable creator through this static CREATOR field, which is why it
     * needs JvmField.
     */
    @JvmField val CREATOR: Parcelable.Creator<Point> = Creator()
  }
}
