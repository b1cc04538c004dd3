/*
 * Names a section of a route by its destination and origin, readable from JSON through a generated
 * Moshi adapter and able to be passed in an Android Parcel.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RouteSection(
  val destination: String,
  val origin: String
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(destination)
    out.writeString(origin)
  }

  companion object CREATOR : Parcelable.Creator<RouteSection> {
    override fun createFromParcel(parcel: Parcel): RouteSection {
      // The constructor takes destination first, matching writeToParcel's order; swapping the
      // reads would swap the two fields, and !! throws on a null slot.
      return RouteSection(parcel.readString()!!, parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<RouteSection?> {
      return arrayOfNulls(size)
    }
  }
}
