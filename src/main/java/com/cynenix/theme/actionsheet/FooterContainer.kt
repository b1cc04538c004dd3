/*
 * Holds up to two optional action sheet buttons and flattens them into a Parcel. Each button is
 * written as a 0/1 presence flag followed, when 1, by the button's own parcel data.
 * createFromParcel reads them back in the same order, first button then second.
 */
package com.cynenix.theme.actionsheet

import android.os.Parcel
import android.os.Parcelable

data class FooterContainer(
    val firstButton: ActionSheetButton? = null,
    val secondButton: ActionSheetButton? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (firstButton == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            firstButton.writeToParcel(parcel, flags)
        }

        if (secondButton == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            secondButton.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FooterContainer> = object : Parcelable.Creator<FooterContainer> {
            override fun createFromParcel(parcel: Parcel): FooterContainer {
                // Kotlin evaluates constructor arguments left to right, so the first flag and
                // button are read before the second, matching the order writeToParcel used.
                return FooterContainer(
                    if (parcel.readInt() == 0) null else ActionSheetButton.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else ActionSheetButton.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<FooterContainer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
