/*
 * Parcelable event with tag, position, selection flag and optional extra, built by
 * ThemeDialogFragmentResultListener.onListItemSelectionChanged and sent through
 * OnListItemSelectionChangedContract.
 */
package com.meltarel.theme.listener

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.IntRange

data class OnListItemSelectionChanged(
        val tag: String?,
        @get:IntRange(from = 0, to = 2) val position: Int,
        val isSelected: Boolean,
        val extra: Bundle?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tag)
        out.writeInt(position)
        // isSelected travels as an int, 1 or 0, and is restored as true for any non-zero value.
        out.writeInt(if (isSelected) 1 else 0)
        out.writeBundle(extra)
    }

    class Creator : Parcelable.Creator<OnListItemSelectionChanged> {
        /**
         * Reads tag, position, flag and extra in the order writeToParcel wrote them, and gives the
         * extra Bundle this class's loader for the values inside it.
         */
        override fun createFromParcel(parcel: Parcel): OnListItemSelectionChanged =
                OnListItemSelectionChanged(
                        tag = parcel.readString(),
                        position = parcel.readInt(),
                        isSelected = parcel.readInt() != 0,
                        extra = parcel.readBundle(OnListItemSelectionChanged::class.java.classLoader),
                )

        override fun newArray(size: Int): Array<OnListItemSelectionChanged?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnListItemSelectionChanged> = Creator()
    }
}
