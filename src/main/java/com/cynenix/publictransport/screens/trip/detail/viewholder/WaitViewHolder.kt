/*
 * Renders a waiting period of a trip as an intermediate step. It shows a fixed wait icon, the
 * formatted duration as the start description, and a wait text that holds the duration in minutes.
 */
package com.cynenix.publictransport.screens.trip.detail.viewholder

import android.view.View
import com.cynenix.publictransport.R
import com.cynenix.publictransport.screens.trip.models.ui.TripUILeg
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.tripdetails.intermediatestep.BaseThemeIntermediateStep

internal class WaitViewHolder(itemView: View) : LegViewHolder(itemView) {

    override fun bind(leg: TripUILeg, /*unused*/ firstStep: Boolean, /*unused*/ lastStep: Boolean) {
        // There is no type check, so any TripUILeg is accepted and only its duration fields are
        // read.
        val step = itemView.findViewById<BaseThemeIntermediateStep>(R.id.step)
        step.icon = step.context.getDrawableCompat(R.drawable.publictransport_ic_wait)

        val legDuration = leg.formattedDurationText
        step.startDescription = legDuration
        step.description = step.context.getString(
                R.string.search_connection_show_label_detail_wait,
                leg.duration.toMinutes()
            )
    }
}
