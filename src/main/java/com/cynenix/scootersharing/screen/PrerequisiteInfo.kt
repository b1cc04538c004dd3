/*
 * Carries a vehicle model together with a payment profile id between Android components as a
 * Parcelable. The fields are written and read in a fixed order, and the static CREATOR rebuilds
 * the object.
 */
package com.cynenix.scootersharing.screen

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.cynenix.sharingmsp.model.DetailVehicleModel

@Keep
data class PrerequisiteInfo(val detailVehicleModel: DetailVehicleModel, val paymentProfileId: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The vehicle must be written before the id, because createFromParcel reads them back in
        // that order.
        parcel.writeParcelable(detailVehicleModel, flags)
        parcel.writeString(paymentProfileId)
    }

    class Creator : Parcelable.Creator<PrerequisiteInfo> {
        override fun createFromParcel(parcel: Parcel): PrerequisiteInfo {
            // The class loader is needed to unparcel DetailVehicleModel, and a null result from
            // either read throws through the !! operator.
            return PrerequisiteInfo(
                parcel.readParcelable<DetailVehicleModel>(PrerequisiteInfo::class.java.classLoader)!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PrerequisiteInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrerequisiteInfo> = Creator()
    }
}
