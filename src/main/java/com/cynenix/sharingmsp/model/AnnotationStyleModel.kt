/*
 * Pairs an optional light and dark icon style and picks between them using the context's dark-mode
 * state to give an icon Uri or a color string. A missing style, or a missing value in the chosen
 * style, gives null with no fallback to the other mode. Parceling writes a 0/1 presence flag
 * before each nested style so null entries round-trip.
 */
package com.cynenix.sharingmsp.model

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.firebase.database.IgnoreExtraProperties
import com.cynenix.theme.isDarkModeOn
import com.squareup.moshi.JsonClass

import java.io.Serializable

@IgnoreExtraProperties
@JsonClass(generateAdapter = true)
@Keep
data class AnnotationStyleModel(@Keep val light: AnnotationIconStyleModel? = null, @Keep val dark: AnnotationIconStyleModel? = null) :
    Parcelable,
    Serializable {

    fun getIconUri(context: Context): Uri? {
        val iconUrl = if (context.isDarkModeOn()) {
            dark?.iconUrl
        } else {
            light?.iconUrl
        }
        // Uri.parse is only reached for a non-null URL. For example, in dark mode with dark = null
        // this returns null even if light has a URL.
        return iconUrl?.let { Uri.parse(iconUrl) }
    }

    fun getIconColor(context: Context): String? {
        val color = if (context.isDarkModeOn()) {
            dark?.color
        } else {
            light?.color
        }
        return color
    }

    companion object {
        const val serialVersionUID: Long = 765432159L

        @JvmField
        val CREATOR: Parcelable.Creator<AnnotationStyleModel> =
            object : Parcelable.Creator<AnnotationStyleModel> {

                override fun createFromParcel(parcel: Parcel): AnnotationStyleModel = AnnotationStyleModel(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        AnnotationIconStyleModel.CREATOR.createFromParcel(
                            parcel
                        )
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        AnnotationIconStyleModel.CREATOR.createFromParcel(
                            parcel
                        )
                    }
                )

                override fun newArray(size: Int): Array<AnnotationStyleModel?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag written here is what createFromParcel checks before reading a nested style, so
        // dropping it would misalign every later read.
        if (light == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            light.writeToParcel(out, flags)
        }
        if (dark == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            dark.writeToParcel(out, flags)
        }
    }
}
