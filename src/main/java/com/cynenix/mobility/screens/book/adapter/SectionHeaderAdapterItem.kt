/*
 * Header row item identified by its headerType, which serves as its item id, under view type 0.
 */
package com.cynenix.mobility.screens.book.adapter

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class SectionHeaderAdapterItem(
    val headerType: Int
) : BookingsAdapterItem {

    override val itemViewType: Int
        get() = 0

    override val itemId: Long
        get() = headerType.toLong()

    override fun contentEquals(other: BookingsAdapterItem): Boolean {
        // Content and item equality both compare only ids, so headers of the same type count as
        // unchanged.
        return itemId == other.itemId
    }

    override fun itemEquals(other: BookingsAdapterItem): Boolean {
        return itemId == other.itemId
    }

    override fun compareTo(other: BookingsAdapterItem): Int {
        // Always ranks this header before the other item.
        return -1
    }
}
