/*
 * Binds a park-and-ride leg row. The divider is hidden on the first row, the text shows
 * minutesBetweenDates for the leg's scheduled origin and destination times, and the leg's
 * breadcrumb icon is loaded with Picasso. cleanup cancels that pending load so a recycled row does
 * not receive a stale image.
 */
package com.cynenix.publictransport.screens.trip.connections

import android.view.View
import android.view.ViewGroup

import com.meltarel.publictransport.model.minutesBetweenDates
import com.cynenix.publictransport.databinding.PublictransportListitemStepParkAndRideBinding
import com.cynenix.publictransport.screens.trip.models.ui.TripUI
import com.cynenix.publictransport.screens.trip.models.ui.TripUILeg
import com.squareup.picasso.Picasso

class ParkAndRideUiLegViewHolder(private val binding: PublictransportListitemStepParkAndRideBinding) :
    UiLegViewHolder(binding.root) {

    fun bind(uiLeg: TripUILeg.ParkAndRidUILeg,
             position: Int,
             onItemClicked: (TripUI) -> Unit,
             trip: TripUI
    ) {
        itemView.setOnClickListener {
            // The click briefly sets the pressed state on the view two levels up around the
            // callback; itemView must sit inside two parents, with the outer one a ViewGroup, or
            // the cast fails.
            val parent = itemView.parent.parent as ViewGroup
            parent.isPressed = true
            onItemClicked(trip)
            parent.isPressed = false
        }
        binding.run {
            listItemStepDivider.visibility = if (position == 0) View.GONE else View.VISIBLE
            listItemStepWalkContainer.listItemStepParkAndRideText.text = minutesBetweenDates(uiLeg.origin.scheduledTime, uiLeg.destinationInfo.scheduledTime).toString()
        }
        Picasso.get()
                .load(uiLeg.uiLegIconUrl.getBreadcrumbIconUrl())
                .into(binding.listItemStepWalkContainer.listItemStepParkAndRideImage)
    }

    override fun cleanup() {
        Picasso.get().cancelRequest(binding.listItemStepWalkContainer.listItemStepParkAndRideImage)
    }
}
