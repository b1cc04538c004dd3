/*
 * Renders a transfer leg of the trip detail list into the shared intermediate-step view. Each bind
 * looks up the step view, sends both the step click and its map button to the listener given to
 * LegViewHolder, and then fills the icon, the duration and the transfer label.
 */
package com.cynenix.publictransport.screens.trip.detail.viewholder

import android.view.View
import androidx.core.content.ContextCompat
import com.cynenix.publictransport.R
import com.cynenix.publictransport.screens.trip.connections.getBreadcrumbIconUrl
import com.cynenix.publictransport.screens.trip.models.ui.TripUILeg
import com.cynenix.theme.tripdetails.intermediatestep.BaseThemeIntermediateStep

internal class TransferViewHolder(itemView: View, onClickListener: (TripUILeg) -> Unit) : LegViewHolder(itemView, onClickListener) {

    override fun bind(leg: TripUILeg, /*unused*/ firstStep: Boolean, /*unused*/ lastStep: Boolean) {
        // Only transfer legs are rendered, and any other leg leaves the view as it was.
        if (leg !is TripUILeg.TransferUILeg) return
        val step = itemView.findViewById<BaseThemeIntermediateStep>(R.id.step)

        step.setOnClickListener { onClickListener(leg) }
        step.onMapBtnClickListener = { onClickListener(leg) }

        //set leg duration at the start times frame
        val legDuration = leg.formattedDurationText
        step.startDescription = legDuration
        step.description = legDuration

        step.icon = ContextCompat.getDrawable(itemView.context, R.drawable.theme_trip_detail_ic_transfer)
        step.setIconFromURL(leg.uiLegIconUrl.getBreadcrumbIconUrl())

        step.descriptionWithDistanceOnly = step.resources.getString(R.string.mmp_search_journeyDetails_leg_label_transfer)

        // Transfer description text
        step.description = step.context.getString(
                R.string.search_connection_show_label_detail_wait,
                leg.duration.toMinutes()
            )
    }
}
