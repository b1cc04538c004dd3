package com.cynenix.publictransport.screens.trip.connections.parkandridedetails

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.publictransport.screens.trip.mapper.ParkingDetailsItem

/**
 * Used to display the footer of the park and ride details screen
 */
internal class FooterParkingDetailsItemViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView), ViewHolderBinding {
    /**
     * Nothing to bind because the footer layout is static, but the type is still needed so the
     * adapter can place it.
     */
    override fun bind(parkingDetails: ParkingDetailsItem) {
        // The footer has static content, nothing to bind
    }
}
