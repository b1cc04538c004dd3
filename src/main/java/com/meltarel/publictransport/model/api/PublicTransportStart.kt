/*
 * Pairs a departure time record with a station name; a generated Moshi adapter reads it from JSON,
 * and it can be passed in an Android Parcel.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PublicTransportStart(
  val pTDeparture: TripTimeInfo,
  val pTStationName: String
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    // The nested TripTimeInfo writes itself first, so createFromParcel must read it before the
    // station name string.
    pTDeparture.writeToParcel(out, flags)
    out.writeString(pTStationName)
  }

  companion object CREATOR : Parcelable.Creator<PublicTransportStart> {
    override fun createFromParcel(parcel: Parcel): PublicTransportStart {
      // The parcel is read in written order; !! throws if the name slot is null.
      return PublicTransportStart(TripTimeInfo.CREATOR.createFromParcel(parcel),
          parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<PublicTransportStart?> {
      return arrayOfNulls(size)
    }
  }
}
