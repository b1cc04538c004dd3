/*
 * A parcelable base for renderer options that carries no data. It writes a single int marker, and
 * its creator consumes that int and returns a new base instance.
 */
package com.meltarel.ticketing.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * Base class for any Renderer Options.
 */
@SuppressLint("ParcelCreator")
open class RendererOptions : Parcelable {

    override fun describeContents(): Int = 0

    @Suppress("EmptyFunctionBlock")
    override fun writeToParcel(out: Parcel, flags: Int) {
        // No params to write
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RendererOptions> = Creator()
    }

    /**
     * Creator for [RendererOptions].
     */
    class Creator : Parcelable.Creator<RendererOptions> {

        override fun createFromParcel(parcel: Parcel): RendererOptions {
            // No params to read
            parcel.readInt()
            return RendererOptions()
        }

        override fun newArray(size: Int): Array<RendererOptions?> {
            return arrayOfNulls(size)
        }
    }
}
