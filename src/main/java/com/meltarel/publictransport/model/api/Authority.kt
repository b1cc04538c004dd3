/*
 * Carries an authority's id and logo, read from JSON through a Moshi-generated adapter and passed
 * as a Parcelable.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Authority(
        val id: String,
        val logo: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes id then logo; createFromParcel must read them in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(logo)
    }

    class Creator : Parcelable.Creator<Authority> {
        override fun createFromParcel(source: Parcel): Authority {
            return Authority(
                    source.readString()!!,
                    source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Authority?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which is where Android looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Authority> = Creator()
    }
}
