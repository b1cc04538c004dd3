/*
 * Gives the direction for loading more trips, each with its lowercase string.
 */
package com.cynenix.publictransport.screens.trip.connections.publictransport

enum class LoadMoreType(val whenString: String) {
    EARLIER("earlier"), LATER("later")
}
