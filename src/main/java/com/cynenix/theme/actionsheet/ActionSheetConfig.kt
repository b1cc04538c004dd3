package com.cynenix.theme.actionsheet

import android.os.Parcel
import android.os.Parcelable

/**
 * Configurations for the ActionSheetListDialogFragment
 *
 * @property type The ActionSheet layout type, styles the look.
 * @property items A list of individual items that are displayed in the list.
 * @property title The ActionSheet title to display at the top.
 * @property autoDismiss Automatically dismiss the bottom sheet when onListItemSelected is called.
 * Note: if there is no primary & secondary action, the bottom sheet automatically dismisses when an item is selected.
 * @property footerContainer A container that has all values needed to show a button
 * in the footer of the bottom sheet.
 */
class ActionSheetConfig(
    val type: ActionSheetListType,
    val items: List<ActionSheetListItem>,
    val title: String? = null,
    val autoDismiss: Boolean = false,
    val footerContainer: FooterContainer? = null
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionSheetConfig) return false

        if (type != other.type) return false
        if (items != other.items) return false
        if (title != other.title) return false
        if (autoDismiss != other.autoDismiss) return false
        if (footerContainer != other.footerContainer) return false

        return true
    }

    /**
     * This uses the same five fields as equals. A null title or footer contributes 0, and
     * autoDismiss maps to 1 or 0.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (if (autoDismiss) 1 else 0)
        result = 31 * result + (footerContainer?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActionSheetConfig(type=$type, items=$items, title=$title, autoDismiss=$autoDismiss, footerContainer=$footerContainer)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is: type name, item count, each item, title, autoDismiss as 0/1, then a 0/1
     * presence flag for the footer followed by the footer itself. createFromParcel reads in this
     * order, so both must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeInt(items.size)
        items.forEach{ item -> item.writeToParcel(dest, flags) }
        dest.writeString(title)
        dest.writeInt(if (autoDismiss) 1 else 0)
        // A flag is written because FooterContainer is read back through its CREATOR, which has no
        // null form. 0 means no footer data follows.
        if (footerContainer == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            footerContainer.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ActionSheetConfig> {
        override fun createFromParcel(parcel: Parcel): ActionSheetConfig {
            val type = ActionSheetListType.valueOf(parcel.readString()!!)
            // The count is written before the items so the reader knows how many records to
            // consume. Zero yields an empty list.
            val itemsSize = parcel.readInt()
            val items = mutableListOf<ActionSheetListItem>()
            repeat(itemsSize) {
                items.add(ActionSheetListItem.CREATOR.createFromParcel(parcel))
            }
            val title = parcel.readString()
            val autoDismiss = parcel.readInt() != 0
            val footerContainer = if (parcel.readInt() == 0) null else FooterContainer.CREATOR.createFromParcel(parcel)
            return ActionSheetConfig(type, items, title, autoDismiss, footerContainer)
        }

        override fun newArray(size: Int): Array<ActionSheetConfig?> {
            return arrayOfNulls(size)
        }
    }
}
