/*
 * Binds a public transport leg row. It sets the line label, the pill colors parsed from the line's
 * color strings, and a divider for non-first rows when the leg asks for one. The modality icon is
 * loaded with Picasso only when this holder was created with showModalityIcons. Otherwise the icon
 * view is hidden, and cleanup cancels any pending load on recycle.
 */
package com.cynenix.publictransport.screens.trip.connections

import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import com.cynenix.publictransport.databinding.PublictransportListitemStepTransitBinding
import com.cynenix.publictransport.screens.trip.models.ui.TripUI
import com.cynenix.publictransport.screens.trip.models.ui.TripUILeg
import com.cynenix.theme.gone
import com.cynenix.theme.visible
import com.squareup.picasso.Picasso

import timber.log.Timber

class TransitStepViewHolder(
    private val binding: PublictransportListitemStepTransitBinding,
    private val showModalityIcons: Boolean
) : UiLegViewHolder(binding.root) {

    fun bind(
        uiLeg: TripUILeg.PublicTransportUILeg,
        position: Int,
        onItemClicked: (TripUI) -> Unit,
        trip: TripUI
    ) {
        binding.root.setOnClickListener {
            val parent = itemView.parent.parent as ViewGroup
            parent.isPressed = true
            onItemClicked(trip)
            parent.isPressed = false
        }
        binding.run {
            listItemStepWalkVehicleText.title = uiLeg.uiLegLabel
            listItemStepDivider.visibility =
                if (uiLeg.showDividers && position != 0) View.VISIBLE else View.GONE
            // A malformed color is logged through Timber instead of crashing. The pill then keeps
            // the colors it had before, which on a recycled row are the previous leg's; if the
            // fill color fails, the text color is not set either.
            try {
                listItemStepWalkVehicleText.fillColor = Color.parseColor(uiLeg.uiLegLine.backgroundColor)
                listItemStepWalkVehicleText.textColor = Color.parseColor(uiLeg.uiLegLine.textColor)
            } catch (e: Exception) {
                Timber.e(e)
            }

            // The flag is fixed per holder by its constructor, so every row bound by this holder
            // follows the same choice.
            if (showModalityIcons) {
                Picasso.get()
                    .load(uiLeg.uiLegIconUrl.getBreadcrumbIconUrl())
                    .into(listItemStepVehicleImage)
                listItemStepVehicleImage.visible()
            } else
                listItemStepVehicleImage.gone()
        }
    }

    override fun cleanup() {
        Picasso.get().cancelRequest(binding.listItemStepVehicleImage)
    }
}
