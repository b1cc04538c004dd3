package com.cynenix.theme.actionsheet

import android.os.Parcel
import android.os.Parcelable
import com.cynenix.theme.ButtonLevel

/**
 * Configures a button in the footer of a bottom sheet.
 * @property text Action sheet button text.
 * @property level The button level, which changes the styling of said button.
 */
class ActionSheetButton(
    val text: String,
    val level: ButtonLevel
): Parcelable {

    override fun equals(other: Any?): Boolean {
        return if (this === other){
            true
        } else if (other !is ActionSheetButton){
            false
        } else (text == other.text) && (level == other.level)
    }

    /**
     * This combines the same two fields equals compares, so equal buttons always hash alike.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + level.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionSheetButton(text=$text, level=$level)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match createFromParcel exactly, since the parcel carries no keys;
     * the level goes by its enum name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(level.name)
    }

    companion object CREATOR : Parcelable.Creator<ActionSheetButton> {
        override fun createFromParcel(parcel: Parcel): ActionSheetButton {
            return ActionSheetButton(
                    parcel.readString()!!,
                    ButtonLevel.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ActionSheetButton?> {
            return arrayOfNulls(size)
        }
    }
}
