package com.cynenix.publictransport.screens.trip.connections.parkandridedetails

/**
 * Defines the different types of park and ride details list items
 */
internal enum class ParkingDetailsType(val value: Int) {
    /**
     * These values are the RecyclerView view types, so each one must stay unique.
     */
    HEADER_PARKING_DETAILS_ITEM_TYPE(0),
    QUALITY_PARKING_DETAILS_ITEM_TYPE(1),
    OCCUPANCY_PARKING_DETAILS_ITEM_TYPE(2),
    SIMPLE_PARKING_DETAILS_ITEM_TYPE(3),
    FOOTER_PARKING_DETAILS_ITEM_TYPE(4),
    PRICING_PARKING_DETAILS_ITEM_TYPE(5)
}
