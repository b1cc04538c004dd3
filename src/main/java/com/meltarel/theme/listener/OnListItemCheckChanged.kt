/*
 * Packs a list item's tag, position, boolean flag and optional extra Bundle into a Parcelable
 * event, which ThemeDialogFragmentResultListener sends through OnListItemCheckChangedContract.
 */
package com.meltarel.theme.listener

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.IntRange

data class OnListItemCheckChanged(
        val tag: String?,
        @get:IntRange(from = 0, to = 2) val position: Int,
        val isSelected: Boolean,
        val extra: Bundle?,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The field order (tag, position, flag, extra) must match createFromParcel exactly, because
     * Parcel reads by position and a mismatch misreads every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tag)
        out.writeInt(position)
        // The flag is stored as 1 or 0, and the reader treats any non-zero int as true.
        out.writeInt(if (isSelected) 1 else 0)
        out.writeBundle(extra)
    }

    class Creator : Parcelable.Creator<OnListItemCheckChanged> {
        override fun createFromParcel(parcel: Parcel): OnListItemCheckChanged =
                OnListItemCheckChanged(
                        tag = parcel.readString(),
                        position = parcel.readInt(),
                        isSelected = parcel.readInt() != 0,
                        extra = parcel.readBundle(OnListItemCheckChanged::class.java.classLoader),
                )

        override fun newArray(size: Int): Array<OnListItemCheckChanged?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnListItemCheckChanged> = Creator()
    }
}
