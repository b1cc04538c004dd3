/*
 * Models filter groups as a sealed hierarchy of four option kinds, each tied to a settings group
 * ID. Moshi can build each kind from JSON, with @Json renaming properties where the JSON keys
 * differ, and each kind can also travel through an Android Parcel. Parceling is written by hand:
 * writeToParcel emits fields in a fixed order, and the matching CREATOR reads them back in exactly
 * that order, so the two must change together. Enum IDs travel as their name, and lists travel as
 * a count followed by each item.
 */
package com.meltarel.filter.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.jvm.Transient

@Keep
sealed class FilterOption : Parcelable {
    /**
     * Every option kind has this, so callers can find an option's settings group without knowing
     * its subtype.
     */
    abstract val settingsGroupID: FilterSettingsGroupID

    @Keep
    @JsonClass(generateAdapter = true)
    data class ModalityFilterOption(
        override val settingsGroupID: FilterSettingsGroupID,
        var displayName: DisplayName,
        var isChecked: Boolean,
        val deselectOthers: Boolean,
        val modalityFilterItems: List<FilterItem.ModalityFilterItem>,
        @Transient
        var recyclerViewScrollPosition: Pair<Int, Int> = Pair(-1, 0)
    ) : FilterOption(), Parcelable {
        /**
         * Zero means the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(settingsGroupID.name)
            displayName.writeToParcel(out, flags)
            // Booleans go out as 1 or 0, and the reader treats any non-zero int as true.
            out.writeInt(if (isChecked) 1 else 0)
            out.writeInt(if (deselectOthers) 1 else 0)

            // The count comes first so the reader knows how many items to read; an empty list
            // writes just 0.
            out.writeInt(modalityFilterItems.size)
            for (item in modalityFilterItems)
                item.writeToParcel(out, flags)

            // This is written last, so it must also be read last. Kotlin's Pair is Serializable,
            // which writeSerializable needs.
            out.writeSerializable(recyclerViewScrollPosition)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ModalityFilterOption> {
                // Reads fields in the writeToParcel order. List(n) calls its builder n times in
                // sequence, so each item reads its own span of the parcel. A null group name makes
                // readString()!! throw, and a name missing from FilterSettingsGroupID makes
                // valueOf throw.
                override fun createFromParcel(parcel: Parcel) =
                    ModalityFilterOption(
                        settingsGroupID = FilterSettingsGroupID.valueOf(parcel.readString()!!),
                        displayName = DisplayName.CREATOR.createFromParcel(parcel),
                        isChecked = parcel.readInt() != 0,
                        deselectOthers = parcel.readInt() != 0,
                        modalityFilterItems = List(parcel.readInt()) { FilterItem.ModalityFilterItem.CREATOR.createFromParcel(parcel) },
                        recyclerViewScrollPosition = parcel.readSerializable() as Pair<Int, Int>
                    )

                // Lets the platform allocate typed arrays when it unparcels arrays of this option.
                override fun newArray(size: Int) = arrayOfNulls<ModalityFilterOption>(size)
            }
        }
    }

    /**
     * Groups shared-mobility items under a settings group. Its parcel holds only the ID and the
     * item list, with no display name or checked state.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class SharedMobilityFilterOption(
        override val settingsGroupID: FilterSettingsGroupID,
        val mobilityFilterItems: List<FilterItem.MobilityFilterItem>
    ) : Parcelable, FilterOption() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(settingsGroupID.name)

            out.writeInt(mobilityFilterItems.size)
            for (item in mobilityFilterItems)
                item.writeToParcel(out, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SharedMobilityFilterOption> {
                // Mirrors writeToParcel: the group name, then a count and that many
                // MobilityFilterItem records.
                override fun createFromParcel(parcel: Parcel) =
                    SharedMobilityFilterOption(
                        settingsGroupID = FilterSettingsGroupID.valueOf(parcel.readString()!!),
                        mobilityFilterItems = List(parcel.readInt()) {
                            FilterItem.MobilityFilterItem.CREATOR.createFromParcel(
                                parcel
                            )
                        }
                    )

                override fun newArray(size: Int) = arrayOfNulls<SharedMobilityFilterOption>(size)
            }
        }
    }

    /**
     * Wraps exactly one selectable item, mapped from the JSON keys id and element, so the parcel
     * holds the item directly with no count before it.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class BikeCarriageFilterOption(
        @Json(name = "id")
        override val settingsGroupID: FilterSettingsGroupID,
        @Json(name = "element")
        val selectableItem: FilterItem.ValueSelectionFilterItem
    ) : Parcelable, FilterOption() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(settingsGroupID.name)
            selectableItem.writeToParcel(out, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<BikeCarriageFilterOption> {
                // Reads the group name and then one ValueSelectionFilterItem, matching the two
                // writes above.
                override fun createFromParcel(parcel: Parcel) =
                    BikeCarriageFilterOption(
                        settingsGroupID = FilterSettingsGroupID.valueOf(parcel.readString()!!),
                        selectableItem = FilterItem.ValueSelectionFilterItem.CREATOR.createFromParcel(
                            parcel
                        )
                    )

                override fun newArray(size: Int) = arrayOfNulls<BikeCarriageFilterOption>(size)
            }
        }
    }

    /**
     * A titled group of selectable values mapped from the JSON keys id, title and elements.
     * accessibilityId is nullable.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class ValueSelectionOption(
        @Json(name = "id")
        override val settingsGroupID: FilterSettingsGroupID,
        val accessibilityId: String?,
        @Json(name = "title")
        val displayName: DisplayName,
        @Json(name = "elements")
        val selectableItems: List<FilterItem.ValueSelectionFilterItem>
    ) : Parcelable, FilterOption() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(settingsGroupID.name)
            // writeString accepts null and readString returns it as null, so no presence flag is
            // needed.
            out.writeString(accessibilityId)
            displayName.writeToParcel(out, flags)

            out.writeInt(selectableItems.size)
            for (item in selectableItems)
                item.writeToParcel(out, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ValueSelectionOption> {
                // Reads in the write order: name, accessibility ID, display name, then count and
                // items. If an item's writer and reader disagree on length, every later field is
                // read from the wrong place.
                override fun createFromParcel(parcel: Parcel) =
                    ValueSelectionOption(
                        settingsGroupID = FilterSettingsGroupID.valueOf(parcel.readString()!!),
                        accessibilityId = parcel.readString(),
                        displayName = DisplayName.CREATOR.createFromParcel(parcel),
                        selectableItems = List(parcel.readInt()) {
                            FilterItem.ValueSelectionFilterItem.CREATOR.createFromParcel(
                                parcel
                            )
                        }
                    )

                override fun newArray(size: Int) = arrayOfNulls<ValueSelectionOption>(size)
            }
        }
    }
}
