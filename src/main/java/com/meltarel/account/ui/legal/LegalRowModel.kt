package com.meltarel.account.ui.legal

import com.cynenix.eventtracking.Event

/**
 * Contains the data of a "row" in the recycler-view.
 */
data class LegalRowModel(
    /**
     * The id of the row.
     */
    val id: Int,

    /**
     * The title that is displayed in the row.
     */
    val title: String,

    /**
     * Contains optional data about a URI that is opened when clicking the row.
     */
    val uriInfo: UriInfo? = null,

    /**
     * Optional tracking event.
     */
    val clickTrackingEvent: Event<Any>? = null,

    /**
     * This type is used to identify which action shall be performed,
     * when a row is clicked.
     */
    val legalType: LegalRowModelType = LegalRowModelType.NORMAL
)
