/*
 * Binds a walking leg to its row. The row shows the walking minutes and a leg icon loaded with
 * Picasso, and it shows a divider only when the leg asks for one and the row is not first. Clicks
 * go to the trip callback. cleanup, which the adapter calls when the row is recycled, cancels the
 * icon load that bind started.
 */
package com.cynenix.publictransport.screens.trip.connections

import android.view.View
import android.view.ViewGroup
import com.meltarel.publictransport.model.minutesBetweenDates
import com.cynenix.publictransport.databinding.PublictransportListitemStepWalkBinding
import com.cynenix.publictransport.screens.trip.models.ui.TripUI
import com.cynenix.publictransport.screens.trip.models.ui.TripUILeg
import com.squareup.picasso.Picasso

class WalkUiLegViewHolder(private val binding: PublictransportListitemStepWalkBinding) :
    UiLegViewHolder(binding.root){

    fun bind(
        uiLeg: TripUILeg.WalkingUILeg,
        position: Int,
        onItemClicked: (TripUI) -> Unit,
        trip: TripUI
    ) {
        itemView.setOnClickListener {
            (itemView.parent.parent as ViewGroup).let {
                it.isPressed = true
                onItemClicked(trip)
                it.isPressed = false
            }
        }

        //show or hide dividers
        binding.listItemStepDivider.visibility =
            if (uiLeg.showDividers && position != 0) View.VISIBLE else View.GONE

        binding.listItemStepWalkContainer.listItemStepWalkText.text =
            minutesBetweenDates(uiLeg.origin.scheduledTime, uiLeg.destinationInfo.scheduledTime)
                .toString()

        Picasso.get().load(uiLeg.uiLegIconUrl.getBreadcrumbIconUrl())
            .into(binding.listItemStepWalkContainer.listItemStepParkAndRideImage)
    }

    override fun cleanup() {
        //cancel any request or any call that is still in progress
        Picasso.get().cancelRequest(binding.listItemStepWalkContainer.listItemStepParkAndRideImage)
    }
}
