/*
 * JsonNull is the single JSON null value. It parcels as one int, and Creator reads that int and
 * discards it, then returns the same object.
 */
package com.cynenix.geojson

import android.os.Parcel
import android.os.Parcelable

public object JsonNull : JsonElement() {
  override fun describeContents(): Int = 0

  override fun writeToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    // Writes a placeholder int so that createFromParcel has a value to consume.
    parcel.writeInt(1)
  }

  public class Creator : Parcelable.Creator<JsonNull> {
    override fun createFromParcel(parcel: Parcel): JsonNull {
      // Reads the placeholder back so that the parcel position stays aligned for later reads.
      parcel.readInt()
      return JsonNull
    }

    override fun newArray(size: Int): Array<JsonNull?> = arrayOfNulls(size)
  }

  @JvmField
  public val CREATOR: Parcelable.Creator<JsonNull> = Creator()
}
