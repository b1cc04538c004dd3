/*
 * Binds a plain parking-details entry: the icon and title come from resource ids, and the details
 * string is shown as given.
 */
package com.cynenix.publictransport.screens.trip.connections.parkandridedetails

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.publictransport.R
import com.cynenix.publictransport.screens.trip.mapper.ParkingDetailsItem

class SimpleParkingDetailsItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ViewHolderBinding {
    private val icon = itemView.findViewById<ImageView>(R.id.parking_item_icon)
    private val title = itemView.findViewById<TextView>(R.id.parking_item_title)
    private val details = itemView.findViewById<TextView>(R.id.parking_item_details)

    override fun bind(parkingDetails: ParkingDetailsItem) {
        // The cast throws ClassCastException for any other ParkingDetailsItem subtype.
        val simpleParkingDetailsItem = (parkingDetails as ParkingDetailsItem.Simple)
        icon.setImageDrawable(ContextCompat.getDrawable(itemView.context, simpleParkingDetailsItem.icon))
        title.text = itemView.context.getString(simpleParkingDetailsItem.titleResource)
        // Unlike the pricing hours, this view stays visible even when the details are blank.
        details.text = simpleParkingDetailsItem.details
    }
}
