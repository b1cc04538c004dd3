/*
 * Declares the common base for trip-leg rows, which subclasses fill from a TripUILeg and connect
 * to the shared click callback.
 */
package com.cynenix.publictransport.screens.trip.detail.viewholder

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.publictransport.screens.trip.models.ui.TripUILeg

@StabilityInferred(parameters = 0)
abstract class LegViewHolder(
    itemView: View,
    val onClickListener: (TripUILeg) -> Unit = {},
) : RecyclerView.ViewHolder(itemView) {

    // Receives the leg plus two position flags; with the default onClickListener, taps on the row
    // do nothing.
    abstract fun bind(leg: TripUILeg, firstStep: Boolean, lastStep: Boolean)
}
