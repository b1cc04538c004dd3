/*
 * Binds a transfer (walk) leg row the same way as the park-and-ride row. The one difference is
 * that the divider shows only when the leg asks for dividers and the row is not first. The minutes
 * between scheduled times fill the text, Picasso loads the icon, and cleanup cancels that load
 * when the holder is recycled.
 */
package com.cynenix.publictransport.screens.trip.connections

import android.view.View
import android.view.ViewGroup

import com.meltarel.publictransport.model.minutesBetweenDates
import com.cynenix.publictransport.databinding.PublictransportListitemStepWalkBinding
import com.cynenix.publictransport.screens.trip.models.ui.TripUI
import com.cynenix.publictransport.screens.trip.models.ui.TripUILeg
import com.squareup.picasso.Picasso

class TransferUiLegViewHolder(private val binding: PublictransportListitemStepWalkBinding) : UiLegViewHolder(binding.root) {

    fun bind(uiLeg: TripUILeg.TransferUILeg,
             position: Int,
             onItemClicked: (TripUI) -> Unit,
             trip: TripUI
    ) {
        itemView.setOnClickListener {
            // As in the other leg holders, the pressed state is set on the itemView's grandparent,
            // which must be a ViewGroup.
            val parent = itemView.parent.parent as ViewGroup
            parent.isPressed = true
            onItemClicked(trip)
            parent.isPressed = false
        }
        binding.run {
            listItemStepDivider.visibility = if (uiLeg.showDividers && position != 0) View.VISIBLE else View.GONE
            listItemStepWalkContainer.listItemStepWalkText.text = minutesBetweenDates(uiLeg.origin.scheduledTime, uiLeg.destinationInfo.scheduledTime).toString()
        }

        Picasso.get()
                .load(uiLeg.uiLegIconUrl.getBreadcrumbIconUrl())
                .into(binding.listItemStepWalkContainer.listItemStepParkAndRideImage)
    }

    override fun cleanup() {
        Picasso.get().cancelRequest(binding.listItemStepWalkContainer.listItemStepParkAndRideImage)
    }
}
