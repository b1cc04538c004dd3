/*
 * Binds the header row of the park and ride details list, copying the location and its details
 * text from a Header item into two text views that are looked up once when the holder is created.
 */
package com.cynenix.publictransport.screens.trip.connections.parkandridedetails

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.publictransport.R
import com.cynenix.publictransport.screens.trip.mapper.ParkingDetailsItem

/**
 * Used to display the header of the park and ride details screen
 */
internal class HeaderParkingDetailsItemViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView), ViewHolderBinding {
    private val location: TextView = itemView.findViewById(R.id.location)
    private val locationDetails: TextView = itemView.findViewById(R.id.location_details)

    override fun bind(parkingDetails: ParkingDetailsItem) {
        // Smart-casts the item, so binding any other subtype here throws ClassCastException.
        parkingDetails as ParkingDetailsItem.Header

        location.text = parkingDetails.location
        locationDetails.text = parkingDetails.locationDetails
    }
}
