/*
 * Contract for every row in the bookings list: an id, a view type, identity and content checks for
 * diffing, and a sort order.
 */
package com.cynenix.mobility.screens.book.adapter

interface BookingsAdapterItem : Comparable<BookingsAdapterItem> {
    val itemId: Long
    val itemViewType: Int
    fun contentEquals(other: BookingsAdapterItem): Boolean
    fun itemEquals(other: BookingsAdapterItem): Boolean
}
