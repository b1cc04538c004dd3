/*
 * Shows the legs of one trip as RecyclerView rows, with a layout and view holder for each kind of
 * leg. The leg list is filtered once at construction. getItemViewType maps each remaining leg to a
 * view type constant, and onCreateViewHolder inflates the matching binding. onBindViewHolder casts
 * the leg back to its concrete kind and passes it to the holder with its position, the click
 * callback and the whole TripUI. Recycled holders are told to clean up, so work still pending for
 * a reused row stops.
 */
package com.cynenix.publictransport.screens.trip.connections

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.publictransport.databinding.PublictransportListitemStepParkAndRideBinding
import com.cynenix.publictransport.databinding.PublictransportListitemStepTransitBinding
import com.cynenix.publictransport.databinding.PublictransportListitemStepWalkBinding
import com.cynenix.publictransport.screens.trip.models.ui.TripUI
import com.cynenix.publictransport.screens.trip.models.ui.TripUILeg

class VehicleAdapter(
    items: List<TripUILeg>,
    private val onItemClicked: (TripUI) -> Unit,
    private val tripUI: TripUI,
    showTransferLegs: Boolean = false,
    private val showPtModalityIcons: Boolean = false
) :
    RecyclerView.Adapter<UiLegViewHolder>() {

    /**
     * Transfer legs are dropped unless requested, and every position the other methods receive
     * indexes this filtered list; with legs [walk, transfer, bus] and the default false, position
     * 1 is the bus.
     */
    private val uiLegs =
        if (showTransferLegs) items else items.filter { it !is TripUILeg.TransferUILeg }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UiLegViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            LEG_VIEW_TYPE_WALK -> {
                val binding = PublictransportListitemStepWalkBinding.inflate(inflater, parent, false)
                WalkUiLegViewHolder(binding)
            }
            LEG_VIEW_TYPE_TRANSFER -> {
                // Transfer rows reuse the walk layout; only the holder class differs.
                val binding = PublictransportListitemStepWalkBinding.inflate(inflater, parent, false)
                TransferUiLegViewHolder(binding)
            }
            LEG_VIEW_TYPE_PARK_AND_RIDE -> {
                val binding = PublictransportListitemStepParkAndRideBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                ParkAndRideUiLegViewHolder(binding)
            }
            else -> {
                val binding = PublictransportListitemStepTransitBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                TransitStepViewHolder(binding, showPtModalityIcons)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A leg that is not a transfer, walking or park-and-ride leg maps to transit;
        // onBindViewHolder then casts it to PublicTransportUILeg, so such legs must be of that
        // kind or binding throws ClassCastException.
        return when (uiLegs[position]) {
            is TripUILeg.TransferUILeg -> LEG_VIEW_TYPE_TRANSFER
            is TripUILeg.WalkingUILeg -> LEG_VIEW_TYPE_WALK
            is TripUILeg.ParkAndRidUILeg -> LEG_VIEW_TYPE_PARK_AND_RIDE
            else -> LEG_VIEW_TYPE_TRANSIT
        }
    }

    override fun getItemCount(): Int = uiLegs.size

    override fun onBindViewHolder(holder: UiLegViewHolder, position: Int) {
        val uiLeg = uiLegs[position]
        when (holder) {
            is WalkUiLegViewHolder ->
                holder.bind(uiLeg as TripUILeg.WalkingUILeg, position, onItemClicked, tripUI)

            is TransferUiLegViewHolder ->
                holder.bind(uiLeg as TripUILeg.TransferUILeg, position, onItemClicked, tripUI)

            is TransitStepViewHolder ->
                holder.bind(uiLeg as TripUILeg.PublicTransportUILeg, position, onItemClicked, tripUI)

            is ParkAndRideUiLegViewHolder ->
                holder.bind(uiLeg as TripUILeg.ParkAndRidUILeg, position, onItemClicked, tripUI)
        }
    }

    override fun onViewRecycled(holder: UiLegViewHolder) {
        super.onViewRecycled(holder)
        // Lets the holder drop work started in bind before the row is reused for another leg.
        holder.cleanup()
    }

    companion object {
        const val LEG_VIEW_TYPE_TRANSIT = 0
        const val LEG_VIEW_TYPE_WALK = 1
        const val LEG_VIEW_TYPE_TRANSFER = 2
        const val LEG_VIEW_TYPE_PARK_AND_RIDE = 3
    }
}
