/*
 * Binds a stop row from a JourneyStopItemModel, using the same ACTIVE-status rules as the first
 * and last rows for the time text, the 0.4 opacity and the connector tint. It differs in two ways.
 * It highlights the title when the model marks the selected station, and it also feeds the stop's
 * icons to a separate pill container while the title's own pill stays hidden.
 */
package com.tallevex.aroundme.screens.departuredetails

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.ColorInt
import com.cynenix.theme.extensions.color
import com.tallevex.aroundme.R
import com.tallevex.aroundme.databinding.PublictransportAroundmeDepartureDetailsStationListItemBinding
import com.tallevex.aroundme.models.DepartureStatus

class JourneyItemViewHolder(view: View, @ColorInt private val lineColor: Int) : JourneysViewHolder(view) {

    private val binding = PublictransportAroundmeDepartureDetailsStationListItemBinding.bind(
        itemView
    )

    override fun bind(journeyStopAdapterModel: JourneyStopAdapterModel) {

        // The cast fails for first or last item models, so only JourneyStopItemModel rows may
        // reach this holder.
        val journeyStopModel = journeyStopAdapterModel as JourneyStopItemModel

        binding.timeInformation.apply {
            text = if (journeyStopAdapterModel.journeyStop.status.type == DepartureStatus.ACTIVE) {
                // The trailing true is passed positionally to buildTimeWithDelay, and each of the
                // three stop holders passes the same value.
                buildTimeWithDelay(
                    expectedTime = journeyStopAdapterModel.journeyStop.departure.realtime,
                    scheduledTime = journeyStopAdapterModel.journeyStop.departure.scheduled,
                    context = itemView.context,
                    true,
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

        binding.lineConnector.apply {
            backgroundTintList = ColorStateList.valueOf(
                if (!journeyStopAdapterModel.isPrevious &&
                    journeyStopAdapterModel.journeyStop.status.type == DepartureStatus.ACTIVE
                ) {
                    lineColor
                } else {
                    itemView.resources.color(R.color.publictransport_aroundme_previous_stop_circle_line_color)
                }
            )
        }

        binding.stationName.apply {
            hidePill()
            setTitleHighlighted(journeyStopModel.isSelectedStation)
            setTitle(journeyStopModel.journeyStop.name)
            setIcons(journeyStopModel.journeyStop.icons.map { it.icon })
            alpha = if (journeyStopAdapterModel.journeyStop.status.type == DepartureStatus.ACTIVE) {
                1.0f
            } else {
                0.4f
            }
        }

        // These icons are mapped from the same list used for the title, so the pill container and
        // the title show the same set.
        binding.pillContainerView.setIcons(journeyStopModel.journeyStop.icons.map { it.icon })
    }

    companion object
}
