/*
 * Contract for tracking route detail views, exits and ticket button clicks.
 */
package com.meltarel.publictransport.tracking

interface TrackTripDetailUseCase {
    fun trackDetailView(parameters: DetailViewParameters)
    fun trackDetailExit(routeId: String)
    fun trackDetailTicketClick(routeId: String, price: Double)
}
