/*
 * Bundles the starting state, the texts for the loading, error and success states, and a button
 * visibility for a loading indicator into an immutable value. The value has property-wise equality
 * and Parcel support. The error and success texts default to the loading text, so passing only
 * textLoadingState gives all three states the same label. The enums travel through the Parcel as
 * their constant names and are rebuilt with valueOf, so a renamed constant can no longer be read
 * from an old Parcel.
 */
package com.cynenix.theme

import android.os.Parcel
import android.os.Parcelable

import com.cynenix.theme.widget.ThemeLoadingIndicator

/**
 * The default for textErrorState and textSuccessState can refer to textLoadingState because
 * defaults are evaluated left to right and it comes first.
 */
class LoadingIndicatorConfiguration(
    val initialState: ThemeLoadingIndicator.State = ThemeLoadingIndicator.State.LOADING,
    val textLoadingState: String = "",
    val textErrorState: String = textLoadingState,
    val textSuccessState: String = textLoadingState,
    val buttonVisibility: ButtonVisibility = ButtonVisibility.NEVER
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadingIndicatorConfiguration) return false
        if (initialState != other.initialState) return false
        if (textLoadingState != other.textLoadingState) return false
        if (textErrorState != other.textErrorState) return false
        if (textSuccessState != other.textSuccessState) return false
        if (buttonVisibility != other.buttonVisibility) return false
        return true
    }

    override fun hashCode(): Int {
        var result = initialState.hashCode()
        result = 31 * result + textLoadingState.hashCode()
        result = 31 * result + textErrorState.hashCode()
        result = 31 * result + textSuccessState.hashCode()
        result = 31 * result + buttonVisibility.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoadingIndicatorConfiguration(initialState=$initialState, textLoadingState=$textLoadingState, textErrorState=$textErrorState, textSuccessState=$textSuccessState, buttonVisibility=$buttonVisibility)"
    }

    /**
     * Writes five non-null strings, the two enums by name, in the order createFromParcel reads
     * them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(initialState.name)
        parcel.writeString(textLoadingState)
        parcel.writeString(textErrorState)
        parcel.writeString(textSuccessState)
        parcel.writeString(buttonVisibility.name)
    }

    companion object CREATOR : Parcelable.Creator<LoadingIndicatorConfiguration> {
        /**
         * Each readString result is forced non-null with !!, so a missing string throws
         * NullPointerException, and an unknown enum name makes valueOf throw
         * IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel) = LoadingIndicatorConfiguration(
            initialState = ThemeLoadingIndicator.State.valueOf(parcel.readString()!!),
            textLoadingState = parcel.readString()!!,
            textErrorState = parcel.readString()!!,
            textSuccessState = parcel.readString()!!,
            buttonVisibility = ButtonVisibility.valueOf(parcel.readString()!!)
        )

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int) = arrayOfNulls<LoadingIndicatorConfiguration>(size)
    }
}
