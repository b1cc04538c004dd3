/*
 * Holds a discount-type benefit and carries it across Android Parcels, and @JsonClass asks Moshi
 * for a JSON adapter for it. writeToParcel and Creator.createFromParcel share one field order,
 * with msps as a count followed by each entry, so the two must be edited together.
 */
package com.cynenix.user.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MobilityBenefitsBenefitDiscount(
    override val id: String,
    override val name: String,
    override val description: String?,
    override val msps: List<MobilityBenefitsMsp>,
    override val expiration: String,
    val discountPercentage: String
) : MobilityBenefitsBenefit(), Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MobilityBenefitsBenefitDiscount> = Creator()
    }

    class Creator : Parcelable.Creator<MobilityBenefitsBenefitDiscount> {
        override fun createFromParcel(parcelIn: Parcel) = parcelIn.run {
            MobilityBenefitsBenefitDiscount(
                readString()!!, readString()!!, readString(), mutableListOf<MobilityBenefitsMsp>().apply {
                // Reads exactly as many entries as the msps.size written by writeToParcel. The
                // rebuilt list is mutable, though the property is typed as List.
                repeat(readInt()) {
                    add(MobilityBenefitsMsp.CREATOR.createFromParcel(this@run))
                }
            }, readString()!!, readString()!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<MobilityBenefitsBenefitDiscount>(size)
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(description)
        out.writeInt(msps.size)
        msps.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeString(expiration)
        // discountPercentage is a String, and it is written last and read last by
        // createFromParcel.
        out.writeString(discountPercentage)
    }
}
