/*
 * Shared binding contract for the parking-details holders, plus a factory that maps a view-type
 * int to a holder class and its layout. The holder that comes back from from is then given items
 * through bind. Each holder casts the item to its own subtype, so the view type used to create a
 * holder must match the items later bound to it.
 */
package com.cynenix.publictransport.screens.trip.connections.parkandridedetails

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.publictransport.R
import com.cynenix.publictransport.screens.trip.mapper.ParkingDetailsItem
import com.cynenix.theme.inflate

interface ViewHolderBinding {
    fun bind(parkingDetails: ParkingDetailsItem)

    companion object {
        // Every layout is inflated into parent without attaching it, as RecyclerView expects. A
        // value matching no branch throws NoWhenBranchMatchedException.
        fun from(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The branches are checked from top to bottom, so if two types shared a value, the
            // earlier branch would win.
            return when {
                viewType == ParkingDetailsType.HEADER_PARKING_DETAILS_ITEM_TYPE.value ->
                    HeaderParkingDetailsItemViewHolder(parent.inflate(R.layout.publictransport_listitem_parking_details_header, false))

                viewType == ParkingDetailsType.QUALITY_PARKING_DETAILS_ITEM_TYPE.value ->
                    QualityParkingDetailsItemViewHolder(parent.inflate(R.layout.publictransport_listitem_parking_details_quality, false))

                viewType == ParkingDetailsType.OCCUPANCY_PARKING_DETAILS_ITEM_TYPE.value ->
                    OccupancyParkingDetailsItemViewHolder(parent.inflate(R.layout.publictransport_listitem_parking_details_occupancy, false))

                viewType == ParkingDetailsType.PRICING_PARKING_DETAILS_ITEM_TYPE.value ->
                    PricingParkingDetailsItemViewHolder(parent.inflate(R.layout.publictransport_listitem_parking_details_pricing, false))

                viewType == ParkingDetailsType.SIMPLE_PARKING_DETAILS_ITEM_TYPE.value ->
                    SimpleParkingDetailsItemViewHolder(parent.inflate(R.layout.publictransport_listitem_parking_details, false))

                viewType == ParkingDetailsType.FOOTER_PARKING_DETAILS_ITEM_TYPE.value ->
                    FooterParkingDetailsItemViewHolder(parent.inflate(R.layout.publictransport_listitem_parking_details_footer, false))

                else -> throw NoWhenBranchMatchedException("Invalid viewType")
            }
        }
    }
}
