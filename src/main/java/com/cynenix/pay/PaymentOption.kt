/*
 * Models two kinds of payment choice that share a name, discount, description, icon URL and PIN
 * flag, and lets each be read from JSON through Moshi and passed between Android components as a
 * Parcelable. Each subclass writes its fields to a Parcel in a fixed order, and its Creator reads
 * them back in exactly that order, so both sides must change together. A nullable discount is
 * preceded by an int marker saying whether it is present. Because the class is sealed, a `when`
 * over a PaymentOption can cover both kinds without an else branch.
 */
package com.cynenix.pay

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

/**
 * Keep stops a code shrinker from removing or renaming the type, which reflection-based Parcel and
 * JSON lookup depend on.
 */
@Keep
sealed class PaymentOption : Parcelable {

  abstract val name: String?
  abstract val discount: Discount?
  abstract val description: String?
  abstract val iconUrl: String
  abstract val pinRequired: Boolean

  @Keep
  @JsonClass(generateAdapter = true)
  data class PaymentProfileOption(
    override val name: String?,
    override val discount: Discount?,
    override val description: String?,
    override val iconUrl: String,
    override val pinRequired: Boolean,
    val id: String?
  ) : PaymentOption() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
      out: Parcel,
      flags: Int
    ) = out.run {
      writeString(name)
      // Marker 0 means no Discount bytes follow; createFromParcel reads the same int to decide
      // whether to call Discount.CREATOR.
      if (discount == null) {
        writeInt(0)
      } else {
        writeInt(1)
        discount.writeToParcel(out, flags)
      }
      writeString(description)
      // iconUrl is non-null here, so the reader's `!!` holds for any parcel written by this
      // method.
      writeString(iconUrl)
      // The Boolean is stored as 1 or 0, and the reader treats any non-zero int as true.
      writeInt(if (pinRequired) 1 else 0)
      // id is written last, so a new field must take the same position in both writeToParcel and
      // createFromParcel.
      writeString(id)
    }

    class Creator : Parcelable.Creator<PaymentProfileOption> {

      override fun createFromParcel(parcel: Parcel): PaymentProfileOption =
          PaymentProfileOption(
              name = parcel.readString(),
              discount = if (parcel.readInt() == 0) {
                null
              } else {
                Discount.CREATOR.createFromParcel(parcel)
              },
              description = parcel.readString(),
              iconUrl = parcel.readString()!!,
              pinRequired = parcel.readInt() != 0,
              id = parcel.readString()
          )

      override fun newArray(size: Int): Array<PaymentProfileOption?> = arrayOfNulls(size)
    }

    companion object {
      /**
       * Android finds a Parcelable's creator through a static field named CREATOR, which JvmField
       * exposes from the companion.
       */
      @JvmField val CREATOR: Parcelable.Creator<PaymentProfileOption> = Creator()
    }
  }

  @Keep
  @JsonClass(generateAdapter = true)
  data class GooglePayOption(
    override val name: String?,
    override val discount: Discount?,
    override val description: String?,
    override val iconUrl: String,
    override val pinRequired: Boolean,
    val googleMerchantId: String?,
    val googleIsReadyToPayRequestConfig: GoogleIsReadyToPayRequestConfig
  ) : PaymentOption() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
      out: Parcel,
      flags: Int
    ) = out.run {
      writeString(name)
      if (discount == null) {
        writeInt(0)
      } else {
        writeInt(1)
        discount.writeToParcel(out, flags)
      }
      writeString(description)
      writeString(iconUrl)
      writeInt(if (pinRequired) 1 else 0)
      writeString(googleMerchantId)
      // The config is written with no presence marker because it is never null, and its own
      // CREATOR must read exactly the bytes written here.
      googleIsReadyToPayRequestConfig.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<GooglePayOption> {

      override fun createFromParcel(parcel: Parcel): GooglePayOption =
          GooglePayOption(
              name = parcel.readString(),
              discount = if (parcel.readInt() == 0) {
                null
              } else {
                Discount.CREATOR.createFromParcel(parcel)
              },
              description = parcel.readString(),
              iconUrl = parcel.readString()!!,
              pinRequired = parcel.readInt() != 0,
              googleMerchantId = parcel.readString(),
              googleIsReadyToPayRequestConfig =
              GoogleIsReadyToPayRequestConfig.CREATOR.createFromParcel(parcel)
          )

      override fun newArray(size: Int): Array<GooglePayOption?> = arrayOfNulls(size)
    }

    companion object {
      @JvmField val CREATOR: Parcelable.Creator<GooglePayOption> = Creator()
    }
  }
}
