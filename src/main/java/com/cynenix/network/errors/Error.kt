/*
 * Single error entry with a code, a message and an optional source, parceled as code, message,
 * then a 0/1 flag before the source.
 */
package com.cynenix.network.errors

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.util.Objects

@JsonClass(generateAdapter = true)
open class Error(open val code: String?, open val message: String, val source: Source? = null) : Parcelable {
  /**
   * Hash and equality use only code and message and ignore source, so two entries that differ only
   * in source are equal and hash alike.
   */
  override fun hashCode(): Int {
    return Objects.hash(code, message)
  }

  override fun equals(other: Any?): Boolean {
    // as? accepts any Error subclass, while a non-Error or null yields false.
    return (other as? Error)?.let {
      return code == it.code && message == it.message
    } ?: false
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Error> = Creator()
  }

  class Creator : Parcelable.Creator<Error> {
    override fun createFromParcel(parcel: Parcel): Error {
      return Error(parcel.readString(), parcel.readString()!!,
          if (parcel.readInt() == 0) null else Source.CREATOR.createFromParcel(parcel))
    }

    override fun newArray(size: Int): Array<Error?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(code)
    parcel.writeString(message)
    val source = this.source
    if (source == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      source.writeToParcel(parcel, flags)
    }
  }
}
