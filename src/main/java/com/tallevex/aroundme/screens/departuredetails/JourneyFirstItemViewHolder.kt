/*
 * Binds the first stop of a journey list into its row layout, casting the model to
 * JourneyStopFirstItemModel. Whether the stop's status is ACTIVE decides three things. It picks
 * time text with delay or a dash, full or 0.4 opacity for the time and the name, and, together
 * with isPrevious, whether the connector takes the line color or the previous-stop color resource.
 * The station name is never highlighted and its pill is hidden.
 */
package com.tallevex.aroundme.screens.departuredetails

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.ColorInt
import com.cynenix.theme.extensions.color
import com.tallevex.aroundme.R
import com.tallevex.aroundme.databinding.PublictransportAroundmeDepartureDetailsFirstStationListItemBinding
import com.tallevex.aroundme.models.DepartureStatus

class JourneyFirstItemViewHolder(view: View, @ColorInt private val lineColor: Int) :
    JourneysViewHolder(view) {
    private val binding = PublictransportAroundmeDepartureDetailsFirstStationListItemBinding.bind(view)

    override fun bind(journeyStopAdapterModel: JourneyStopAdapterModel) {

        // Throws ClassCastException if this holder is bound with any other model type, so the
        // row's view type and its model must match.
        val journeyStopModel = journeyStopAdapterModel as JourneyStopFirstItemModel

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

        // Only a stop that is not previous and is still ACTIVE gets lineColor. For example, an
        // ACTIVE stop already passed shows the previous-stop color.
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
