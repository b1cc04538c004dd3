package com.cynenix.search.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Model class backend may return to represent a path on a map.
 *
 * @property color a color int, like 0xFF000000.
 * @property path the encoded path of the line.
 */
@Keep
@JsonClass(generateAdapter = true)
data class Polyline(
  val id: String,
  @ColorInt val color: Int,
  val width: Int,
  val path: String,
  val style: PolylineStyle = PolylineStyle.Lined
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * The write order here must stay in step with Creator.createFromParcel. Adding a field means
   * changing both.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeInt(color)
    parcel.writeInt(width)
    parcel.writeString(path)
    // style is written as a nested Parcelable, so PolylineStyle must itself be Parcelable and be
    // read back with a class loader.
    parcel.writeParcelable(style, flags)
  }

  class Creator : Parcelable.Creator<Polyline> {
    override fun createFromParcel(parcel: Parcel): Polyline {
      return Polyline(
          id = parcel.readString()!!,
          color = parcel.readInt(),
          width = parcel.readInt(),
          path = parcel.readString()!!,
          style = parcel.readParcelable(Polyline::class.java.classLoader)!!
      )
    }

    override fun newArray(size: Int): Array<Polyline?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    /**
     * Android locates the creator through this static CREATOR field.
     */
    @JvmField val CREATOR: Parcelable.Creator<Polyline> = Creator()
  }
}
