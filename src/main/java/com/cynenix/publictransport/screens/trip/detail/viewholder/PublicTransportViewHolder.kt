/*
 * Fills a public-transport row. bind converts a PublicTransportUILeg into a
 * ThemePublicTransportStepDetailListItemViewData and hands it to the list item found by R.id.step.
 * The conversion gathers stop names, platforms, scheduled and actual times, line colours and an
 * intermediate-stops summary. It also maps each intermediate stop and takes the most severe
 * message level, relabelled with a localized string. Row taps go to the inherited onClickListener,
 * and the item's alert action opens ServiceAlertsActivity with the leg's messages and line. The
 * alert-coloured skipped label is built once per holder and reused across binds.
 */
package com.cynenix.publictransport.screens.trip.detail.viewholder

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.meltarel.publictransport.model.api.PtDisruption
import com.cynenix.publictransport.R
import com.cynenix.publictransport.screens.trip.alerts.ServiceAlertsActivity
import com.cynenix.publictransport.screens.trip.connections.publictransport.toMessageLevel
import com.cynenix.publictransport.screens.trip.extension.getModalityName
import com.cynenix.publictransport.screens.trip.extension.toFormattedFullUnit
import com.cynenix.publictransport.screens.trip.models.ui.TripUILeg
import com.cynenix.theme.getColorCompat
import com.cynenix.theme.tripdetails.publictransportstep.BasePublicTransportStepDetailListItem
import com.cynenix.theme.tripdetails.publictransportstep.ThemeIntermediateStop
import com.cynenix.theme.tripdetails.publictransportstep.ThemePublicTransportStepDetailListItemViewData
import com.cynenix.theme.tripdetails.publictransportstep.ThemeStop
import com.cynenix.theme.tripdetails.publictransportstep.ThemeTripUiTimeInfo
import com.cynenix.theme.widget.ThemeMessageLevel

@StabilityInferred(parameters = 0)
class PublicTransportViewHolder(
    itemView: View,
    onClickListener: (TripUILeg) -> Unit,
) : LegViewHolder(itemView, onClickListener) {

    /**
     * Built on first access and then reused for every bind of this holder; the ForegroundColorSpan
     * covers the whole string, from 0 to its length, in the theme_supportAlert colour.
     */
    private val skippedText by lazy {
        val skipped = itemView.context.getString(R.string.pt_directions_journeyDetails_leg_stopSkipped)
        SpannableStringBuilder(skipped).apply {
            setSpan(
                ForegroundColorSpan(itemView.context.getColorCompat(R.color.theme_supportAlert)),
                0,
                skipped.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    override fun bind(leg: TripUILeg, firstStep: Boolean, lastStep: Boolean) {
        // Only PublicTransportUILeg is rendered; any other leg type returns with the row
        // unchanged.
        if (leg !is TripUILeg.PublicTransportUILeg) return

        // The view data is built before the item is looked up, so a colour parsing exception
        // surfaces before any listener is set.
        val viewData = itemView.context.createThemePublicTransportStepDetailListItemViewData(leg)

        itemView.findViewById<BasePublicTransportStepDetailListItem>(R.id.step).run {
            setOnClickListener { onClickListener(leg) }
            // The trailing lambda is the action passed to setViewData; it starts
            // ServiceAlertsActivity from the holder's context with the leg's messages and line.
            setViewData(viewData) {
                itemView.context.startActivity(ServiceAlertsActivity.createIntent(itemView.context, leg.messages, leg.uiLegLine))
            }
        }
    }

    private fun Context.createThemePublicTransportStepDetailListItemViewData(
        leg: TripUILeg.PublicTransportUILeg
    ): ThemePublicTransportStepDetailListItemViewData {
        // Counts the destination as well as the intermediate stops: a leg with 2 intermediate
        // stops gets quantity 3, which both selects the plural form and fills in the number.
        val numberOfStops = leg.intermediateStops.size + 1
        val intermediateStopsText = resources.getQuantityString(
            R.plurals.publictransport_intermediate_stops_summary,
            numberOfStops,
            numberOfStops
        )

        // Most severe message level of the leg, labelled with its localized text
        val messageLevelResult = leg.messages.map {
            it.level
        }.maxByOrNull {
            // maxByOrNull keeps the first of equally severe levels and yields null when the leg
            // has no messages, which skips the mapping below.
            it.severity
        }?.toMessageLevel()?.let {
            // Each recognised level is copied with its localized button label, with Disruption
            // taking the Level3Cancellation string and Affected the Level1Disruption one; any
            // other level passes through unchanged.
            when (it) {
                is ThemeMessageLevel.MessageLevel.Information -> {
                    it.copy(resources.getString(R.string.mmp_search_journeyDetails_button_disruptionMessageSeverityLevel0Information))
                }
                is ThemeMessageLevel.MessageLevel.Disruption -> {
                    it.copy(resources.getString(R.string.mmp_search_journeyDetails_button_disruptionMessageSeverityLevel3Cancellation))
                }
                is ThemeMessageLevel.MessageLevel.Infeasible -> {
                    it.copy(resources.getString(R.string.mmp_search_journeyDetails_button_disruptionMessageSeverityLevel2Infeasible))
                }
                is ThemeMessageLevel.MessageLevel.Affected -> {
                    it.copy(resources.getString(R.string.mmp_search_journeyDetails_button_disruptionMessageSeverityLevel1Disruption))
                }
                else -> it
            }
        }
        // messageLevel falls back to None when there are no messages, and isCanceled is true only
        // for a CANCELLATION disruption. intermediateStopsSize stays the raw count, while the
        // summary uses the count plus one.
        return ThemePublicTransportStepDetailListItemViewData(
            originName = leg.origin.name,
            originPlatformText = leg.origin.platformText ?: "",
            originThemeTripUiTimeInfo = ThemeTripUiTimeInfo(
                scheduledTime = leg.origin.scheduledTime,
                actualTime = leg.origin.expectedTime,
            ),
            destinationName = leg.destinationInfo.name,
            destinationPlatformText = leg.destinationInfo.platformText ?: "",
            destinationThemeTripUiTimeInfo = ThemeTripUiTimeInfo(
                scheduledTime = leg.destinationInfo.scheduledTime,
                actualTime = leg.destinationInfo.expectedTime,
            ),
            headSign = leg.uiLegLine.headSign,
            lineIconText = leg.uiLegLine.name,
            lineBackgroundColor = Color.parseColor(leg.uiLegLine.backgroundColor),
            lineIconTextColor = Color.parseColor(leg.uiLegLine.textColor),
            intermediateStopsSize = leg.intermediateStops.size,
            intermediateStopsSummary = intermediateStopsText,
            formattedDurationText = leg.formattedDurationText,
            iconUrl = leg.uiLegIconUrl.iconUrl,
            skippedText = skippedText,
            isCanceled = leg.disruption == PtDisruption.CANCELLATION,
            messageLevel = messageLevelResult ?: ThemeMessageLevel.MessageLevel.None,
            warningDrawable = R.drawable.publictransport_ic_info,
            durationDescription = leg.duration.toFormattedFullUnit(this),
            modalityType = leg.getModalityName(this),
            themeIntermediateStops = leg.intermediateStops.map {
                // Each intermediate stop maps one to one, keeping scheduled and actual arrival,
                // departure and platform values as separate fields.
                ThemeIntermediateStop(
                    themeStop = ThemeStop(
                        name = it.stop.name,
                        stationId = it.stop.stationId
                    ),
                    arrivalTimeTheme = ThemeTripUiTimeInfo(
                        scheduledTime = it.arrivalTime.scheduledTime,
                        actualTime = it.arrivalTime.actualTime
                    ),
                    departureTimeTheme = ThemeTripUiTimeInfo(
                        scheduledTime = it.departureTime.scheduledTime,
                        actualTime = it.departureTime.actualTime
                    ),
                    scheduledPlatform = it.scheduledPlatform,
                    actualPlatform = it.actualPlatform,
                    cancelled = it.cancelled
                )
            }
        )
    }
}
