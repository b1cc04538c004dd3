/*
 * Holds length, age, charset and regex limits that Moshi builds from JSON and that Android can
 * pass between components as a Parcelable. writeToParcel and CREATOR must handle the fields in the
 * same order.
 */
package com.cynenix.network.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ValidationConstraints(
  val minimumLength: Int?,
  val maximumLength: Int?,
  val minimumAge: String?,
  val charset: String?,
  val regex: String?
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Each nullable Int is written as a flag followed by its value: 0 for null, or 1 and then the
   * value. This keeps null distinct from every number; for example, minimumLength 8 writes 1 and
   * then 8.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if (minimumLength == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(minimumLength)
    }

    if (maximumLength == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(maximumLength)
    }

    parcel.writeString(minimumAge)
    parcel.writeString(charset)
    parcel.writeString(regex)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ValidationConstraints> = object : Parcelable.Creator<ValidationConstraints> {

      override fun createFromParcel(source: Parcel): ValidationConstraints {

        // Reads follow the exact order of writeToParcel: a flag and then a value for each length,
        // then the three strings.
        return ValidationConstraints(
          minimumLength = if (source.readInt() == 0) null else source.readInt(),
          maximumLength = if (source.readInt() == 0) null else source.readInt(),
          minimumAge = source.readString(),
          charset = source.readString(),
          regex = source.readString()
        )
      }

      override fun newArray(size: Int): Array<ValidationConstraints?> {
        return arrayOfNulls(size)
      }
    }
  }
}
