/*
 * Parcelable icon holder: a URI, a drawable resource or an in-memory drawable, plus a size flag.
 * writeToParcel and createFromParcel must keep the same order: uri, a presence int then the
 * resource id, the bitmap value, and isBig as an int. Only bitmap drawables survive the round
 * trip.
 */
package com.cynenix.theme

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes

data class IconData(
    val uri: String? = null,
    @DrawableRes val drawableResource: Int? = null,
    private val drawable: Drawable? = null,
    val isBig: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uri)
        // presence flag followed by the value when set
        if (drawableResource == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(drawableResource)
        }
        // Only a BitmapDrawable's bitmap can be carried; any other Drawable is written as null.
        parcel.writeValue((drawable as? BitmapDrawable)?.bitmap)
        parcel.writeInt(if (isBig) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IconData> {
        override fun createFromParcel(parcel: Parcel): IconData {
            return IconData(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                (parcel.readValue(IconData::class.java.classLoader) as Bitmap?)?.let { BitmapDrawable(null, it) },
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<IconData?> {
            return arrayOfNulls(size)
        }
    }
}
