/*
 * A profile configuration holding six FieldConfiguration entries and one AddressConfiguration.
 * Moshi builds it from JSON through the generated adapter. It crosses process or component
 * boundaries through a hand-written Parcelable implementation. writeToParcel and Creator must
 * handle the seven values in the same order, because a Parcel has no field names.
 */
package com.cynenix.network.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
@Keep
data class ProfileConfiguration(
  @JvmField val birthDate: FieldConfiguration,
  @JvmField val firstname: FieldConfiguration,
  @JvmField val lastname: FieldConfiguration,
  @JvmField val gender: FieldConfiguration,
  @JvmField val phoneNumber: FieldConfiguration,
  @JvmField val primaryEmailAddress: FieldConfiguration,
  @JvmField val privateAddress: AddressConfiguration): Parcelable {

  /**
   * No file descriptors are written, so the content flags are zero.
   */
  override fun describeContents() = 0

  /**
   * Each nested value writes itself in constructor order, birthDate first and privateAddress last.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    birthDate.writeToParcel(out, flags)
    firstname.writeToParcel(out, flags)
    lastname.writeToParcel(out, flags)
    gender.writeToParcel(out, flags)
    phoneNumber.writeToParcel(out, flags)
    primaryEmailAddress.writeToParcel(out, flags)
    privateAddress.writeToParcel(out, flags)
  }

  class Creator : Parcelable.Creator<ProfileConfiguration> {
    /**
     * The reads mirror writeToParcel. Swapping two FieldConfiguration reads would silently swap
     * those fields, because they share one type.
     */
    override fun createFromParcel(parcel: Parcel) = ProfileConfiguration(
        parcelableCreator<FieldConfiguration>().createFromParcel(parcel),
        parcelableCreator<FieldConfiguration>().createFromParcel(parcel),
        parcelableCreator<FieldConfiguration>().createFromParcel(parcel),
        parcelableCreator<FieldConfiguration>().createFromParcel(parcel),
        parcelableCreator<FieldConfiguration>().createFromParcel(parcel),
        parcelableCreator<FieldConfiguration>().createFromParcel(parcel),
        AddressConfiguration.CREATOR.createFromParcel(parcel)
    )

    override fun newArray(size: Int) = arrayOfNulls<ProfileConfiguration?>(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ProfileConfiguration> = Creator()
  }

}
