/*
 * Holds the settings for one list row as an immutable value: primary and trailing texts, two
 * optional icons, end-check and selection-control flags, a progress flag and a divider flag. The
 * value can be compared, hashed and passed through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must stay in step: both handle the fields in constructor order, store
 * each Boolean as an Int, and put an Int presence marker before each optional icon. equals and
 * hashCode both cover all thirteen constructor properties, so instances with equal fields behave
 * as the same key in hashed collections.
 */
package com.cynenix.theme

import android.os.Parcel
import android.os.Parcelable

/**
 * Data Class used by ListItem to assign the content to the specific views.
 */
class ListItemContent(
    val primaryText: String? = null,
    val secondaryText: String? = null,
    val isClickable: Boolean = false,
    val trailingPrimaryText: String? = null,
    val trailingSecondaryText: String? = null,
    val leadingIcon: IconData? = null,
    val trailingIcon: IconData? = null,
    val endCheckIsVisible: Boolean = false,
    val endCheckIsChecked: Boolean = false,
    val selectionControl: Boolean = false,
    val selectionControlChecked: Boolean = false,
    val showProgress: Boolean = false,
    val hasDivider: Boolean = true
) : Parcelable {

    /**
     * Returns 0 to report that the flattened form holds no special contents such as file
     * descriptors.
     */
    override fun describeContents() = 0

    /**
     * Compares the properties in declaration order and stops at the first mismatch; nullable
     * properties use ==, so two nulls count as equal and icons are compared through IconData's own
     * equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListItemContent) return false
        if (primaryText != other.primaryText) return false
        if (secondaryText != other.secondaryText) return false
        if (isClickable != other.isClickable) return false
        if (trailingPrimaryText != other.trailingPrimaryText) return false
        if (trailingSecondaryText != other.trailingSecondaryText) return false
        if (leadingIcon != other.leadingIcon) return false
        if (trailingIcon != other.trailingIcon) return false
        if (endCheckIsVisible != other.endCheckIsVisible) return false
        if (endCheckIsChecked != other.endCheckIsChecked) return false
        if (selectionControl != other.selectionControl) return false
        if (selectionControlChecked != other.selectionControlChecked) return false
        if (showProgress != other.showProgress) return false
        if (hasDivider != other.hasDivider) return false
        return true
    }

    /**
     * Folds each property in with the usual multiply-by-31 step; a null property adds 0 and a
     * Boolean adds 1 or 0, and Int overflow simply wraps. For ListItemContent() with all defaults,
     * every step yields 0 until hasDivider (true) gives 31 * 0 + 1 = 1.
     */
    override fun hashCode(): Int {
        var result = primaryText?.hashCode() ?: 0
        result = 31 * result + (secondaryText?.hashCode() ?: 0)
        result = 31 * result + (if (isClickable) 1 else 0)
        result = 31 * result + (trailingPrimaryText?.hashCode() ?: 0)
        result = 31 * result + (trailingSecondaryText?.hashCode() ?: 0)
        result = 31 * result + (leadingIcon?.hashCode() ?: 0)
        result = 31 * result + (trailingIcon?.hashCode() ?: 0)
        result = 31 * result + (if (endCheckIsVisible) 1 else 0)
        result = 31 * result + (if (endCheckIsChecked) 1 else 0)
        result = 31 * result + (if (selectionControl) 1 else 0)
        result = 31 * result + (if (selectionControlChecked) 1 else 0)
        result = 31 * result + (if (showProgress) 1 else 0)
        result = 31 * result + (if (hasDivider) 1 else 0)
        return result
    }

    /**
     * Lists every property by name, with icons shown through their own toString.
     */
    override fun toString(): String {
        return "ListItemContent(primaryText=$primaryText, secondaryText=$secondaryText, isClickable=$isClickable, trailingPrimaryText=$trailingPrimaryText, trailingSecondaryText=$trailingSecondaryText, leadingIcon=$leadingIcon, trailingIcon=$trailingIcon, endCheckIsVisible=$endCheckIsVisible, endCheckIsChecked=$endCheckIsChecked, selectionControl=$selectionControl, selectionControlChecked=$selectionControlChecked, showProgress=$showProgress, hasDivider=$hasDivider)"
    }

    /**
     * Order here defines the Parcel layout that createFromParcel reads back; writeString keeps
     * null strings as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(primaryText)
        parcel.writeString(secondaryText)
        parcel.writeInt(if (isClickable) 1 else 0)
        parcel.writeString(trailingPrimaryText)
        parcel.writeString(trailingSecondaryText)
        // Writes a 1 followed by the icon's own fields, or a lone 0 when there is no icon, so the
        // reader can decide whether an icon follows before reading it.
        leadingIcon?.let { iconData ->
            parcel.writeInt(1)
            iconData.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        trailingIcon?.let { iconData ->
            parcel.writeInt(1)
            iconData.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        // Remaining flags are written as 1 or 0 in constructor order; createFromParcel treats any
        // non-zero value as true.
        parcel.writeInt(if (endCheckIsVisible) 1 else 0)
        parcel.writeInt(if (endCheckIsChecked) 1 else 0)
        parcel.writeInt(if (selectionControl) 1 else 0)
        parcel.writeInt(if (selectionControlChecked) 1 else 0)
        parcel.writeInt(if (showProgress) 1 else 0)
        parcel.writeInt(if (hasDivider) 1 else 0)
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Android Parcel
     * machinery looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<ListItemContent> {
        /**
         * Named arguments are evaluated in the order written, which matches the write order, so
         * moving one of these lines changes which Parcel value each property receives.
         */
        override fun createFromParcel(parcel: Parcel) = ListItemContent(
            primaryText = parcel.readString(),
            secondaryText = parcel.readString(),
            isClickable = parcel.readInt() != 0,
            trailingPrimaryText = parcel.readString(),
            trailingSecondaryText = parcel.readString(),
            leadingIcon = if (parcel.readInt() != 0) IconData.CREATOR.createFromParcel(parcel) else null,
            trailingIcon = if (parcel.readInt() != 0) IconData.CREATOR.createFromParcel(parcel) else null,
            endCheckIsVisible = parcel.readInt() != 0,
            endCheckIsChecked = parcel.readInt() != 0,
            selectionControl = parcel.readInt() != 0,
            selectionControlChecked = parcel.readInt() != 0,
            showProgress = parcel.readInt() != 0,
            hasDivider = parcel.readInt() != 0
        )

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int) = arrayOfNulls<ListItemContent>(size)
    }
}
