/*
 * Chooses departure or arrival wording for the load-more button labels.
 */
package com.cynenix.publictransport.screens.trip.connections.publictransport

enum class LoadMoreTextType(private val whenString: String) {
    DEPART("depart"), ARRIVE("arrive")
}
