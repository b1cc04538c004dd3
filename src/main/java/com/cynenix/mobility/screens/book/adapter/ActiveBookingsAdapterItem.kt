package com.cynenix.mobility.screens.book.adapter

import androidx.compose.runtime.internal.StabilityInferred
import com.cynenix.msp.book.active.ActiveBookItem

@StabilityInferred(parameters = 0)
data class ActiveBookingsAdapterItem(
    val activeBookItem: ActiveBookItem
) : BookingsAdapterItem {
    /**
     * Stable ids come straight from the booking id.
     */
    override val itemId: Long get() = activeBookItem.id()
    override val itemViewType: Int get() = 1
    override fun contentEquals(other: BookingsAdapterItem) =
        other is ActiveBookingsAdapterItem &&
                activeBookItem.contentEquals(other.activeBookItem)

    override fun itemEquals(other: BookingsAdapterItem) =
        other is ActiveBookingsAdapterItem &&
                activeBookItem.itemEquals(other.activeBookItem)

    /**
     * Ordering of active bookings:
     * 1. Sorted by the order the item reports, higher values first.
     * 2. On equal order, unfinished bookings come before finished ones.
     * 3. Otherwise sorted by id.
     */
    override fun compareTo(other: BookingsAdapterItem) = when {
        // the header of type 0 always comes first
        other is SectionHeaderAdapterItem && other.headerType == 0 -> 1
        // Subtracting orders of 10 and 3 gives -7, so the order-10 item sorts first; a gap beyond
        // the Int range would flip the sign after toInt.
        other is ActiveBookingsAdapterItem -> {
            if (activeBookItem.order() != other.activeBookItem.order()) {
                // backend decides order.
                (other.activeBookItem.order() - activeBookItem.order()).toInt()
            } else {
                orderByFinishState(activeBookItem, other.activeBookItem)
            }
        }
        else -> -1
    }

    /**
     * Finished bookings go after unfinished ones; when both match, ascending id breaks the tie.
     */
    private fun orderByFinishState(active: ActiveBookItem, other: ActiveBookItem) = when {
        active.finished() && !other.finished() -> 1
        other.finished() && !active.finished() -> -1
        else -> active.id().compareTo(other.id())
    }
}
