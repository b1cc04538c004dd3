/*
 * Renders a walking leg as an intermediate step. It shows real-time or scheduled times, a distance
 * and duration text, and clicks on the step or its map button that go to the listener given to
 * LegViewHolder. The firstStep and lastStep flags decide whether the origin and destination name
 * and time appear.
 */
package com.cynenix.publictransport.screens.trip.detail.viewholder

import android.view.View
import com.meltarel.publictransport.model.minutesBetweenDates
import com.cynenix.publictransport.R
import com.cynenix.publictransport.screens.trip.connections.getBreadcrumbIconUrl
import com.cynenix.publictransport.screens.trip.detail.buildTimeWithDelay
import com.cynenix.publictransport.screens.trip.mapper.getDistanceString
import com.cynenix.publictransport.screens.trip.models.ui.TripUILeg
import com.cynenix.theme.tripdetails.intermediatestep.BaseThemeIntermediateStep

internal class WalkingViewHolder(itemView: View, onClickListener: (TripUILeg) -> Unit) : LegViewHolder(itemView, onClickListener) {

    override fun bind(leg: TripUILeg, firstStep: Boolean, lastStep: Boolean) {
        if (leg !is TripUILeg.WalkingUILeg) return
        val step = itemView.findViewById<BaseThemeIntermediateStep>(R.id.step)

        // Each time prefers the expected real-time value and falls back to the scheduled one when
        // that is null.
        step.internalStartTime = leg.origin.expectedTime ?: leg.origin.scheduledTime
        step.internalEndTime = leg.destinationInfo.expectedTime ?: leg.destinationInfo.scheduledTime
        step.setOnClickListener { onClickListener(leg) }
        step.onMapBtnClickListener = { onClickListener(leg) }

        val distanceString = getDistanceString(itemView.context, leg.distanceInMeters)
        step.descriptionWithDistanceOnly = itemView.context.resources.getString(R.string.mmp_search_journeyDetails_leg_walk_with_distance, distanceString)
        // The walking minutes come from minutesBetweenDates on the two scheduled times only, so
        // delays never change them.
        step.description = step.context.getString(
                R.string.mmp_search_journeyDetails_leg_walk, distanceString,
                getWalkingDurationString(minutesBetweenDates(leg.origin.scheduledTime, leg.destinationInfo.scheduledTime).toInt())
            )

        step.setIconFromURL(leg.uiLegIconUrl.getBreadcrumbIconUrl())

        // Only the first step shows the origin name and time. Every other step sets them to null
        // so that a recycled view shows no stale start.
        if (firstStep) {
            step.startText = leg.origin.name
            step.startTime = buildTimeWithDelay(leg.origin.expectedTime, leg.origin.scheduledTime, itemView.context)
        } else {
            step.startText = null
            step.startTime = null
        }
        step.startDescription = leg.formattedDurationText

        // The destination is shown the same way, but only on the last step.
        if (lastStep) {
            step.endText = leg.destinationInfo.name
            step.endTime = buildTimeWithDelay(leg.destinationInfo.expectedTime, leg.destinationInfo.scheduledTime, itemView.context)
        } else {
            step.endText = null
            step.endTime = null
        }
    }

    /**
     * The same number chooses the plural form and is printed in front of it. For example, 7 gives
     * "7 " followed by the abbreviation's plural form for quantity 7.
     */
    private fun getWalkingDurationString(durationMinutes: Int): String =
        "$durationMinutes ${itemView.context.resources.getQuantityString(R.plurals.mmp_global_abbreviation_minutes, durationMinutes)}"

}
