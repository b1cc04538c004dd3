/*
 * Parcelable event pairing a nullable tag with an optional extra Bundle, created by
 * ThemeDialogFragmentResultListener.onPrimaryClick and sent through OnPrimaryClickContract.
 */
package com.meltarel.theme.listener

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class OnPrimaryClick(val tag: String?, val extra: Bundle?) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The tag goes first, then the extra, and createFromParcel must read them in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tag)
        out.writeBundle(extra)
    }

    class Creator : Parcelable.Creator<OnPrimaryClick> {
        override fun createFromParcel(parcel: Parcel) =
                OnPrimaryClick(
                        tag = parcel.readString(),
                        extra = parcel.readBundle(OnPrimaryClick::class.java.classLoader)
                )

        override fun newArray(size: Int): Array<OnPrimaryClick?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnPrimaryClick> = Creator()
    }
}
