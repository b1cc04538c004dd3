/*
 * Fills a park-and-ride row from a ParkAndRidUILeg. bind writes origin and destination names,
 * platforms and times into the themed list item found by R.id.step, along with the path colour, a
 * duration and distance summary, an icon and the parking-chance label. Row taps go to the
 * inherited onClickListener, while the item's park-and-ride button calls parkAndRideAction with
 * the same leg. Any other leg type leaves the row untouched.
 */
package com.cynenix.publictransport.screens.trip.detail.viewholder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import com.cynenix.publictransport.R
import com.cynenix.publictransport.screens.trip.connections.getBreadcrumbIconUrl
import com.cynenix.publictransport.screens.trip.detail.buildTimeWithDelay
import com.cynenix.publictransport.screens.trip.mapper.getDistanceString
import com.cynenix.publictransport.screens.trip.models.ui.TripUILeg
import com.cynenix.theme.tripdetails.ThemeParkAndRideStepDetailListItem
import com.squareup.picasso.Picasso

@StabilityInferred(parameters = 0)
class ParkAndRideViewHolder(
    itemView: View,
    onClickListener: (TripUILeg) -> Unit,
    val parkAndRideAction: (TripUILeg.ParkAndRidUILeg) -> Unit
) : LegViewHolder(itemView, onClickListener) {

    override fun bind(leg: TripUILeg, firstStep: Boolean, lastStep: Boolean) {
        // Other leg types return before any view is touched, so the row keeps whatever it showed
        // before.
        if (leg !is TripUILeg.ParkAndRidUILeg) return

        itemView.findViewById<ThemeParkAndRideStepDetailListItem>(R.id.step).run {
            setOnClickListener { onClickListener(leg) }

            startNameText = leg.origin.name
            startPlatformNumberText = leg.origin.platformText ?: ""
            val expectedTime = leg.origin.expectedTime
            val scheduledTime = leg.origin.scheduledTime
            // buildTimeWithDelay gets both expected and scheduled time so the label can reflect a
            // delay; the end time is built the same way.
            startTimeText = buildTimeWithDelay(expectedTime, scheduledTime, itemView.context)
            val expectedEndTime = leg.destinationInfo.expectedTime
            val scheduledEndTime = leg.destinationInfo.scheduledTime
            endTimeText = buildTimeWithDelay(expectedEndTime, scheduledEndTime, itemView.context)

            endNameText = leg.destinationInfo.name
            headSignText = leg.modalityText

            // Color.parseColor throws IllegalArgumentException for an unrecognised colour string;
            // the single parsed value tints both stop circles and the connecting line.
            val color = Color.parseColor(leg.path.color)
            startStopCircleColor = color
            endStopCircleColor = color
            verticalLineConnectionColor = color

            // Joins the formatted duration and the distance text with a middle dot.
            timeAndStopsSummaryText = "${leg.formattedDurationText} · ${getDistanceString(context, leg.distanceInMeters)}"
            startPlatformNumberText = leg.origin.platformText ?: ""
            endPlatformNumberText = leg.destinationInfo.platformText ?: ""
            // Picasso loads the icon asynchronously into the typeIcon view inside the item.
            Picasso.get().load(leg.uiLegIconUrl.getBreadcrumbIconUrl()).into(this.findViewById<ImageView>(R.id.typeIcon))
            parkAndRideButtonAction = { parkAndRideAction(leg) }
            // When no parking-chance data exists, both quality setters are skipped.
            leg.parkingChanceTextAndColor?.let {
                parkAndRideQualityText = it.text
                parkAndRideQualityColor = it.textColor
            }
            parkAndRideTimeToParkText = "Time to park approx. 5 mins"
        }
    }
}
