/*
 * Binds the final stop row of a journey through its own final-station binding, following the same
 * logic as the first stop. An ACTIVE stop shows its realtime and scheduled departure through
 * buildTimeWithDelay at full opacity. Any other status shows a dash and dims the time and the name
 * to 0.4. The connector uses lineColor only for a non-previous ACTIVE stop and otherwise takes the
 * previous-stop color resource. The title is never highlighted.
 */
package com.tallevex.aroundme.screens.departuredetails

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.ColorInt
import com.cynenix.theme.extensions.color
import com.tallevex.aroundme.R
import com.tallevex.aroundme.databinding.PublictransportAroundmeDepartureDetailsFinalStationListItemBinding
import com.tallevex.aroundme.models.DepartureStatus

class JourneyLastItemViewHolder(view: View, @ColorInt private val lineColor: Int) :
    JourneysViewHolder(view) {
    private val binding = PublictransportAroundmeDepartureDetailsFinalStationListItemBinding.bind(view)

    override fun bind(journeyStopAdapterModel: JourneyStopAdapterModel) {

        // The cast to JourneyStopLastItemModel throws for any other model type before any view is
        // touched.
        val journeyStopModel = journeyStopAdapterModel as JourneyStopLastItemModel

        binding.timeInformation.apply {
            text = if (journeyStopAdapterModel.journeyStop.status.type == DepartureStatus.ACTIVE) {
                buildTimeWithDelay(
                    expectedTime = journeyStopAdapterModel.journeyStop.departure.realtime,
                    scheduledTime = journeyStopAdapterModel.journeyStop.departure.scheduled,
                    context = itemView.context,
                    true
                )
            } else {
                "—"
            }

            alpha = if (journeyStopAdapterModel.journeyStop.status.type == DepartureStatus.ACTIVE) {
                1.0f
            } else {
                0.4f
            }
        }

        // The tint is set on every bind, including the fallback, so a recycled row never keeps the
        // previous stop's color.
        binding.lineConnector.backgroundTintList =
            ColorStateList.valueOf(
                if (!journeyStopAdapterModel.isPrevious &&
                    journeyStopAdapterModel.journeyStop.status.type == DepartureStatus.ACTIVE
                ) {
                    lineColor
                } else {
                    itemView.resources.color(R.color.publictransport_aroundme_previous_stop_circle_line_color)
                }
            )

        binding.stationName.apply {
            hidePill()
            setTitleHighlighted(false)
            setTitle(journeyStopAdapterModel.journeyStop.name)
            setIcons(journeyStopModel.journeyStop.icons.map { it.icon })
            alpha = if (journeyStopAdapterModel.journeyStop.status.type == DepartureStatus.ACTIVE) {
                1.0f
            } else {
                0.4f
            }
        }
    }

    companion object
}
