/*
 * Adapts a trip searchable into bottom sheet content, keyed and labelled by its provider id.
 */
package com.cynenix.mobility.screens.connection

import androidx.fragment.app.Fragment
import com.cynenix.search.trip.TripSearchable
import com.cynenix.theme.bottomsheet.BottomSheetContent
import com.cynenix.theme.tabbar.TabBarItem

class TripDetailBottomSheetContent internal constructor(
    private val searchable: TripSearchable,
) : BottomSheetContent {

    /**
     * The provider id's hash is widened to Long, so providers with equal hashes get the same id;
     * it is recomputed on each read.
     */
    override val id: Long
        get() = searchable.providerId().hashCode().toLong()

    override val item: TabBarItem =
        TabBarItem(searchable.providerId())

    /**
     * Calls searchContent on every read, while item above is built once at construction.
     */
    override val content: Fragment
        get() = searchable.searchContent()
}
