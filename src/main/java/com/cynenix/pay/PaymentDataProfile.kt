/*
 * Describes one stored payment profile and answers which actions it permits by checking its
 * capability strings. Parcelling writes the fields in a fixed order. The Boolean and the optional
 * address are encoded as int markers. The nested Address and PaymentMethod write inline. CREATOR
 * must read everything back in exactly that order.
 */
package com.cynenix.pay

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentDataProfile(
        val id: String,
        val name: String,
        val description: String,
        val iconUrl: String,
        val discountable: Boolean,
        val address: Address?,
        val paymentMethod: PaymentMethod,
        val capabilities: List<String>?
) : Parcelable{

    /**
     * Value for the 'track' property, taken from the type of the payment method.
     * @return String representation of the payment method type as 'track'
     */
    val trackName: String
    get() = paymentMethod.type

    fun canBeDeleted(): Boolean {
        return hasCapability("DELETE")
    }

    fun canViewDetail(): Boolean {
        return hasCapability("DETAILS_VIEW")
    }

    fun canEditAddress(): Boolean {
        return hasCapability("ADDRESS_EDIT")
    }

    /**
     * The match is exact and case-sensitive. A null capabilities list makes every check false, and
     * so does an empty one.
     */
    private fun hasCapability(capability: String): Boolean {
      return capabilities?.contains(capability) ?: false
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(id)
      parcel.writeString(name)
      parcel.writeString(description)
      parcel.writeString(iconUrl)
      // The flag is read back as true for any nonzero int.
      parcel.writeInt(if (discountable) 1 else 0)
      when (address) {
          // A 0 or 1 marker precedes the address so the reader knows whether to call
          // Address.CREATOR or return null.
          null -> parcel.writeInt(0)
          else -> {
            parcel.writeInt(1)
            address.writeToParcel(parcel, flags)
          }
      }
      paymentMethod.writeToParcel(parcel, flags)
      // A null list is written in a form that createStringArrayList reads back as null, so absent
      // and empty capabilities stay distinct.
      parcel.writeStringList(capabilities)
    }

    companion object CREATOR : Parcelable.Creator<PaymentDataProfile> {
      override fun createFromParcel(parcel: Parcel): PaymentDataProfile {
        // The arguments are evaluated left to right, which matches the write order, and each
        // nested CREATOR consumes its own part of the parcel.
        return PaymentDataProfile(parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            when (parcel.readInt()) {
                0 -> null
                else -> Address.CREATOR.createFromParcel(parcel)
            },
            PaymentMethod.CREATOR.createFromParcel(parcel),
            parcel.createStringArrayList()
        )
      }

      override fun newArray(size: Int): Array<PaymentDataProfile?> {
        return arrayOfNulls(size)
      }
    }
}
