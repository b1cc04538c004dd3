/*
 * Holds one action sheet row's primary text, optional secondary text and two optional icons, and
 * flattens it into an Android Parcel and back. writeToParcel and CREATOR.createFromParcel must use
 * the same order: primary text, secondary text, then for each icon a 0/1 presence flag followed,
 * when 1, by the icon's own parcel data.
 */
package com.cynenix.theme.actionsheet

import android.os.Parcel
import android.os.Parcelable

import com.cynenix.theme.IconData

data class ActionSheetListItem(
    val primaryText: String,
    val secondaryText: String? = null,
    val leadingIcon: IconData? = null,
    val trailingIcon: IconData? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionSheetListItem> = object : Parcelable.Creator<ActionSheetListItem> {
            override fun createFromParcel(parcel: Parcel): ActionSheetListItem {
                val primaryText = parcel.readString()
                val secondaryText = parcel.readString()

                // A flag of 0 stands for an icon written as null; any other value hands the parcel
                // to IconData's creator at the current read position.
                val leadingIcon = if (parcel.readInt() == 0) null else IconData.CREATOR.createFromParcel(parcel)
                val trailingIcon = if (parcel.readInt() == 0) null else IconData.CREATOR.createFromParcel(parcel)

                // The non-null assertion throws if the string read back is null, which
                // writeToParcel never produces because primaryText is non-null.
                return ActionSheetListItem(
                    primaryText!!,
                    secondaryText,
                    leadingIcon,
                    trailingIcon
                )
            }

            override fun newArray(size: Int): Array<ActionSheetListItem?> = arrayOfNulls(size)

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(primaryText)
        dest.writeString(secondaryText)

        if (leadingIcon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            leadingIcon.writeToParcel(dest, flags)
        }

        if (trailingIcon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            trailingIcon.writeToParcel(dest, flags)
        }
    }
}
