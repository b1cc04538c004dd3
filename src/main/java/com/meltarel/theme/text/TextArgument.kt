/*
 * Wraps a piece of UI text as one of three Parcelable forms: a literal string, a resource id, or a
 * resource id with an optional url and a second optional resource id. Each subclass writes its
 * fields to the Parcel by hand, and its CREATOR companion reads them back in the same order, so
 * the write and read sides of a subclass must change together.
 */
package com.meltarel.theme.text

import android.os.Parcel
import android.os.Parcelable

/**
 * Sealed class to wrap text message information
 * Supports plain strings, string resources and clickable string resources
 */
sealed class TextArgument : Parcelable {

    data class String(val text: kotlin.String) : TextArgument() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
        }

        companion object CREATOR : Parcelable.Creator<String> {
            override fun createFromParcel(parcel: Parcel): String {
                // The !! holds because writeToParcel only writes the non-null text property.
                return String(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<String?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Normal(val textResource: Int) : TextArgument() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(textResource)
        }

        companion object CREATOR : Parcelable.Creator<Normal> {
            override fun createFromParcel(parcel: Parcel): Normal {
                return Normal(parcel.readInt())
            }

            override fun newArray(size: Int): Array<Normal?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Clickable(
        val textResource: Int,
        val url: kotlin.String? = null,
        val passingBackTextResource: Int? = null
    ) : TextArgument() {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field order is textResource, then url, then a presence flag for passingBackTextResource:
         * 0 alone for null, or 1 followed by the value, so Clickable(5, null, 7) writes 5, null,
         * 1, 7.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(textResource)
            parcel.writeString(url)
            if (passingBackTextResource == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(passingBackTextResource)
            }
        }

        companion object CREATOR : Parcelable.Creator<Clickable> {

            /**
             * Kotlin evaluates arguments left to right, so the flag in the third argument is read
             * before the optional second readInt, matching the write order.
             */
            override fun createFromParcel(parcel: Parcel): Clickable {
                return Clickable(
                    parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Clickable?> {
                return arrayOfNulls(size)
            }
        }
    }
}
