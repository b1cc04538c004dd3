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
        // Non-walking legs are ignored, leaving the recycled row unchanged.
        if (leg !is TripUILeg.WalkingUILeg) return
        val step = itemView.findViewById<BaseThemeIntermediateStep>(R.id.step)

        // Expected times win over scheduled ones when present.
        step.setInternalStartTime(leg.origin.expectedTime ?: leg.origin.scheduledTime)
        step.setInternalEndTime(leg.destinationInfo.expectedTime ?: leg.destinationInfo.scheduledTime)
        step.setOnClickListener { onClickListener(leg) }
        step.setOnMapBtnClickListener { onClickListener(leg) }

        val distanceString = getDistanceString(itemView.context, leg.distanceInMeters)
        step.setDescriptionWithDistanceOnly(
            itemView.context.resources.getString(R.string.mmp_search_journeyDetails_leg_walk_with_distance, distanceString)
        )
        step.setDescription(
            step.context.getString(
                R.string.mmp_search_journeyDetails_leg_walk, distanceString,
                getWalkingDurationString(leg.origin.scheduledTime.minutesBetweenDates(leg.destinationInfo.scheduledTime).toInt())
            )
        )

        step.setIconFromURL(getBreadcrumbIconUrl(leg.uiLegIconUrl))

        // Only the first step shows the origin name and time; other rows clear them, so a recycled
        // row drops the values from its last bind.
        if (firstStep) {
            step.setStartText(leg.origin.name)
            step.setStartTime(buildTimeWithDelay(leg.origin.expectedTime, leg.origin.scheduledTime, itemView.context))
        } else {
            step.setStartText(null)
            step.setStartTime(null)
        }
        step.setStartDescription(leg.formattedDurationText)

        // Same rule for the end: only the last step shows the destination, other rows clear it.
        if (lastStep) {
            step.setEndText(leg.destinationInfo.name)
            step.setEndTime(buildTimeWithDelay(leg.destinationInfo.expectedTime, leg.destinationInfo.scheduledTime, itemView.context))
        } else {
            step.setEndText(null)
            step.setEndTime(null)
        }
    }

    /**
     * The unit is picked by quantity, so 1 and 5 minutes can get different plural forms, always
     * after the number.
     */
    private fun getWalkingDurationString(durationMinutes: Int): String =
        "$durationMinutes ${itemView.context.resources.getQuantityString(R.plurals.mmp_global_abbreviation_minutes, durationMinutes)}"

}
