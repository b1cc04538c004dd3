/*
 * Defines the filter entries that are parsed from JSON or moved between Android components as
 * Parcelables, and every entry is reachable through the shared id. Two subclasses get
 * Moshi-generated adapters, and their @Json names map JSON keys onto differently named properties.
 * Each subclass's writeToParcel writes its fields in a fixed order. A private Parcel constructor,
 * called by that subclass's CREATOR, reads them back in the same order, so the two must change
 * together. DisplayName and ImageUrl are written inline through their own writeToParcel and read
 * back through their own CREATOR.
 */
package com.meltarel.filter.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
sealed class FilterItem : Parcelable {
    /**
     * Every subclass overrides this, so callers can identify any entry without knowing its
     * concrete type.
     */
    abstract val id: String

    @JsonClass(generateAdapter = true)
    @Keep
    data class ValueSelectionFilterItem(
            override val id: String,
            val accessibilityId: String?,
            @Json(name = "title") var displayName: DisplayName,
            val value: Int?,
            @Json(name = "defaultElement") var isSelected: Boolean = false
    ) : FilterItem() {

        /**
         * Arguments are evaluated left to right, so the reads follow writeToParcel's order. For
         * value, the presence flag is consumed first, and the second readInt only runs when that
         * flag is non-zero.
         */
        private constructor(`in`: Parcel) : this(
                `in`.readString()!!,
                `in`.readString(),
                DisplayName.CREATOR.createFromParcel(`in`),
                if (`in`.readInt() == 0) null else `in`.readInt(),
                `in`.readInt() != 0
        )

        /**
         * Returns 0 because none of the written fields are file descriptors; the other subclasses
         * do the same.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(accessibilityId)
            displayName.writeToParcel(parcel, flags)
            // A separate flag is needed because 0 is itself a valid value. For example, a value of
            // 0 is written as 1 then 0, while null is written as a single 0.
            if (value == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(value)
            }
            // Booleans travel as ints; the constructor turns them back with != 0.
            parcel.writeInt(if (isSelected) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ValueSelectionFilterItem> =
                    object : Parcelable.Creator<ValueSelectionFilterItem> {
                        override fun createFromParcel(`in`: Parcel): ValueSelectionFilterItem {
                            return ValueSelectionFilterItem(`in`)
                        }

                        override fun newArray(size: Int): Array<ValueSelectionFilterItem?> {
                            return arrayOfNulls(size)
                        }
                    }
        }
    }

    @JsonClass(generateAdapter = true)
    @Keep
    data class ModalityFilterItem(
            @Json(name = "routingId") override val id: String,
            val accessibilityId: String?,
            var displayName: DisplayName,
            @Json(name = "subscriptionsId") val alternativeId: String,
            @Json(name = "defaultActive") var isChecked: Boolean,
            val activeIconUrl: String,
            val inactiveIconUrl: String
    ) : FilterItem() {

        /**
         * Only accessibilityId may come back null; the other strings are asserted non-null with
         * !!, so a null there throws.
         */
        private constructor(`in`: Parcel) : this(
                `in`.readString()!!,
                `in`.readString(),
                DisplayName.CREATOR.createFromParcel(`in`),
                `in`.readString()!!,
                `in`.readInt() != 0,
                `in`.readString()!!,
                `in`.readString()!!
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(accessibilityId)
            displayName.writeToParcel(parcel, flags)
            parcel.writeString(alternativeId)
            parcel.writeInt(if (isChecked) 1 else 0)
            parcel.writeString(activeIconUrl)
            parcel.writeString(inactiveIconUrl)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ModalityFilterItem> =
                    object : Parcelable.Creator<ModalityFilterItem> {
                        override fun createFromParcel(`in`: Parcel): ModalityFilterItem {
                            return ModalityFilterItem(`in`)
                        }

                        override fun newArray(size: Int): Array<ModalityFilterItem?> {
                            return arrayOfNulls(size)
                        }
                    }
        }
    }

    @Keep
    data class MobilityFilterItem(
        override val id: String,
        val displayName: String,
        val categoryDisplayName: String,
        val categoryTypeId: String,
        val imageUrl: ImageUrl,
        var isSelected: Boolean = false
    ) : FilterItem() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(displayName)
            parcel.writeString(categoryDisplayName)
            parcel.writeString(categoryTypeId)
            imageUrl.writeToParcel(parcel, flags)
            parcel.writeInt(if (isSelected) 1 else 0)
        }

        /**
         * Naming the companion CREATOR makes Kotlin emit it as the static CREATOR field that the
         * framework requires.
         */
        companion object CREATOR : Parcelable.Creator<MobilityFilterItem> {
            override fun createFromParcel(parcel: Parcel): MobilityFilterItem {
                return MobilityFilterItem(parcel)
            }

            override fun newArray(size: Int): Array<MobilityFilterItem?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The ImageUrl is read inline between categoryTypeId and the selection flag, matching its
         * position in writeToParcel.
         */
        private constructor(`in`: Parcel) : this(
            `in`.readString()!!,
            `in`.readString()!!,
            `in`.readString()!!,
            `in`.readString()!!,
            ImageUrl.CREATOR.createFromParcel(`in`),
            `in`.readInt() != 0
        )
    }
}
