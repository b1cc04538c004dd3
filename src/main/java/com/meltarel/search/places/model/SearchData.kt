/*
 * Parcelable search request: origin and destination plus an optional via point, filters, provider,
 * camera location, scheduled time and a flag to open filters. The secondary constructor reads
 * fields in exactly the order writeToParcel writes them, and CREATOR hands that constructor to
 * Android; changing either side alone misaligns every later field.
 */
package com.meltarel.search.places.model

import android.os.Parcel
import android.os.Parcelable
import com.meltarel.filter.model.FilterOption
import com.cynenix.data.Location
import com.cynenix.data.Place
import com.cynenix.search.MspCategoryType
import com.cynenix.theme.datepicker.PickerScheduledTime

data class SearchData(
    val origin: Place,
    val destination: Place,
    val via: Place? = null,
    val filterOptions: List<FilterOption>? = null,
    val activeProvider: MspCategoryType? = null,
    val cameraLocation: Location? = null,
    val scheduledTime: PickerScheduledTime? = null,
    val showFiltersScreen: Boolean = false
) : Parcelable {
    /**
     * Origin and destination are asserted non-null, so reading a null for either throws a
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(SearchData::class.java.classLoader)!!,
        parcel.readParcelable(SearchData::class.java.classLoader)!!,
        parcel.readParcelable(SearchData::class.java.classLoader),
        if (parcel.readInt() == 0) null else {
            // Example: two filters are written as 1, 2, filter, filter; the flag is read above,
            // then size 2 drives two reads, while a null list was written as just 0.
            val size = parcel.readInt()
            val list = ArrayList<FilterOption>(size)
            for (i in 0 until size) {
                list.add(parcel.readParcelable<FilterOption>(SearchData::class.java.classLoader))
            }
            list
        },
        if (parcel.readInt() == 0) null else MspCategoryType.valueOf(parcel.readString()!!),
        parcel.readParcelable(SearchData::class.java.classLoader),
        parcel.readParcelable(SearchData::class.java.classLoader),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(origin, flags)
        parcel.writeParcelable(destination, flags)
        parcel.writeParcelable(via, flags)
        // Nullable values are preceded by a presence flag (0 = absent, 1 = present)
        if (filterOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(filterOptions.size)
            for (filterOption in filterOptions) {
                parcel.writeParcelable(filterOption, flags)
            }
        }
        if (activeProvider == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Only the enum name is stored; valueOf on read throws if the name no longer matches a
            // constant.
            parcel.writeString(activeProvider.name)
        }
        parcel.writeParcelable(cameraLocation, flags)
        parcel.writeParcelable(scheduledTime, flags)
        // The Boolean is stored as 1 or 0, and the reader treats any non-zero value as true.
        parcel.writeInt(if (showFiltersScreen) 1 else 0)
    }

    override fun describeContents(): Int =
        0

    companion object {
        /**
         * JvmField makes CREATOR a static field, where Android's Parcelable lookup expects it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SearchData> = object : Parcelable.Creator<SearchData> {

            override fun createFromParcel(parcel: Parcel): SearchData =
                SearchData(parcel)

            override fun newArray(size: Int): Array<SearchData?> =
                arrayOfNulls(size)

        }
    }
}
