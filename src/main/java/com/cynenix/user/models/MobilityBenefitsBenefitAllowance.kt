/*
 * Holds one allowance-type benefit with its amounts, and carries it across Android Parcels and
 * through JSON via Moshi's @JsonClass. writeToParcel writes the fields in a fixed order, with msps
 * as a count followed by each entry, and Creator.createFromParcel reads them back in that same
 * order, so the two must change together.
 */
package com.cynenix.user.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MobilityBenefitsBenefitAllowance(
    override val id: String,
    override val name: String,
    override val description: String?,
    override val msps: MutableList<MobilityBenefitsMsp>,
    override val expiration: String,
    val allowanceAmount: String,
    val amountLeft: String,
    val amountUsedPercentage: Int,
    val amountUsed: String
) : MobilityBenefitsBenefit(), Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MobilityBenefitsBenefitAllowance> = Creator()
    }

    class Creator : Parcelable.Creator<MobilityBenefitsBenefitAllowance> {
        override fun createFromParcel(parcelIn: Parcel) = parcelIn.run {
            // Only description is read without !!, because it is the only nullable field; a null
            // read into any other slot throws.
            MobilityBenefitsBenefitAllowance(
                readString()!!, readString()!!, readString(), mutableListOf<MobilityBenefitsMsp>().apply {
                // The count written by writeToParcel decides how many entries are read, so a wrong
                // count shifts every later field.
                repeat(readInt()) {
                    add(MobilityBenefitsMsp.CREATOR.createFromParcel(this@run))
                }
            }, readString()!!, readString()!!, readString()!!,
                readInt(), readString()!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<MobilityBenefitsBenefitAllowance>(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(description)
        // The size goes first so that createFromParcel knows how many entries come before
        // expiration.
        out.writeInt(msps.size)
        msps.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeString(expiration)
        out.writeString(allowanceAmount)
        out.writeString(amountLeft)
        out.writeInt(amountUsedPercentage)
        out.writeString(amountUsed)
    }
}
