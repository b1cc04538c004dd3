/*
 * Invoice breakdown lines and their items, each a Moshi-mapped data class that also travels in
 * Android parcels. Each writeToParcel puts fields in the same order its CREATOR reads them.
 * Itemization writes its items as a typed list, which is read back through
 * ItemizationItem.CREATOR.
 */
package com.cynenix.pay.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * A line of an invoice's breakdown: a group ([type] "Sum" for the total) with its amount and the
 * items it is made of.
 */
@JsonClass(generateAdapter = true)
data class Itemization(
    val type: String,
    val name: String?,
    val amount: String,
    val items: List<ItemizationItem>,
) : Parcelable {
    /**
     * The order is type, name, amount, items; createFromParcel reads the same order, so reordering
     * one side shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(name)
        parcel.writeString(amount)
        parcel.writeTypedList(items)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Itemization> {
        /**
         * The !! on type, amount and the list throws if those slots read null; name may stay null.
         */
        override fun createFromParcel(parcel: Parcel): Itemization = Itemization(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.createTypedArrayList(ItemizationItem.CREATOR)!!,
        )

        override fun newArray(size: Int): Array<Itemization?> = arrayOfNulls(size)
    }
}

/**
 * One item of an [Itemization].
 */
@JsonClass(generateAdapter = true)
data class ItemizationItem(
    val name: String,
    val amount: String,
    val description: String?,
) : Parcelable {
    /**
     * The order is name, amount, description, matching the reads in createFromParcel below.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(amount)
        parcel.writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ItemizationItem> {
        /**
         * The !! on name and amount throws if those slots read null; description may stay null.
         */
        override fun createFromParcel(parcel: Parcel): ItemizationItem =
            ItemizationItem(parcel.readString()!!, parcel.readString()!!, parcel.readString())

        override fun newArray(size: Int): Array<ItemizationItem?> = arrayOfNulls(size)
    }
}
