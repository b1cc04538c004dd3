/*
 * Parcelable event holding a list item's tag, position and optional extra Bundle, sent by
 * ThemeDialogFragmentResultListener.onListItemClick through OnListItemClickContract.
 */
package com.meltarel.theme.listener

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.IntRange

/**
 * Bundle does not override equals, so two instances whose extras hold equal contents still compare
 * unequal under the data class equals.
 */
data class OnListItemClick(
        val tag: String?,
        @get:IntRange(from = 0, to = 2) val position: Int,
        val extra: Bundle?,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes tag, position, then extra, and Creator reads them in the same order, so both sides
     * must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tag)
        out.writeInt(position)
        out.writeBundle(extra)
    }

    class Creator : Parcelable.Creator<OnListItemClick> {
        override fun createFromParcel(parcel: Parcel) =
                OnListItemClick(
                        tag = parcel.readString(),
                        position = parcel.readInt(),
                        extra = parcel.readBundle(OnListItemClick::class.java.classLoader),
                )

        override fun newArray(size: Int): Array<OnListItemClick?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnListItemClick> = Creator()
    }
}
