/*
 * Renders one active or cancelled departure row in the station monitor list. bind casts the
 * adapter model to StationMonitorItemModel and fills the departureDetails view with a line pill,
 * the headsign, a relative departure message, a leading icon and a secondary text giving delay
 * status plus the scheduled clock time. The delay status comes from the departure's time.text. One
 * colour derived from it tints both the realtime icon and the secondary text. The lazily created
 * drawables, time format and binding last for the whole holder, so each bind must reset every view
 * it touches because rows are recycled.
 */
package com.tallevex.aroundme.screens.stationmonitor.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.format.DateFormat
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.cynenix.clock.Clock
import com.cynenix.network.parse.formatToLocalDateTime
import com.cynenix.search.formattedDurationWordBased
import com.cynenix.search.getCurrentLocale
import com.cynenix.theme.getColorCompat
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.getString
import com.cynenix.theme.loopingAnimatedVectorDrawable
import com.cynenix.theme.model.Line
import com.cynenix.theme.model.TimeStatus
import com.tallevex.aroundme.R
import com.tallevex.aroundme.databinding.PublictransportAroundmeListitemStationmonitorlineBinding
import com.tallevex.aroundme.models.DepartureItem
import com.tallevex.aroundme.models.DepartureStatusType
import com.tallevex.aroundme.models.asInt
import com.tallevex.aroundme.screens.stationmonitor.OnStationMonitorListener
import com.tallevex.aroundme.screens.stationmonitor.StationMonitorViewModel
import kotlin.math.abs
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.temporal.ChronoUnit

/**
 * Takes a clock so the relative departure message is measured against the injected time, while
 * isPast reads the system clock instead.
 */
class LinesItemViewHolder(
    view: View,
    private val stationMonitorListener: OnStationMonitorListener,
    private val clock: Clock
) : StationMonitorViewHolder(view) {
    private val context by lazy { view.context }
    /**
     * Picked from the device setting the first time it is read, so a holder keeps that format even
     * if the setting later changes.
     */
    private val timeFormat: String by lazy {
        if (!DateFormat.is24HourFormat(context)) "hh:mm a" else "HH:mm"
    }
    private val staleDrawable: Drawable? by lazy {
        view.context.getDrawableCompat(R.drawable.publictransport_aroundme_ic_stale_departure)
    }

    /**
     * One animated instance per holder; it is tinted and restarted on each realtime bind of this
     * row.
     */
    private val realtimeDrawable: AnimatedVectorDrawableCompat? by lazy {
        AnimatedVectorDrawableCompat.create(
            context,
            R.drawable.publictransport_aroundme_avd_cm_realtime
        )
    }

    private val binding by lazy { PublictransportAroundmeListitemStationmonitorlineBinding.bind(itemView) }

    override fun bind(stationMonitorAdapterModel: StationMonitorAdapterModel) {
        // Any other model type throws ClassCastException here; the adapter creates this holder for
        // view type 0.
        val stationMonitorItemModel = stationMonitorAdapterModel as StationMonitorItemModel
        stationMonitorItemModel.let { model ->
            itemView.alpha = if (model.departure.isPast()) 0.35f else 1f
            // 89 out of 255 is about 35% opacity for the row background.
            itemView.background.alpha = 89
            with(binding) {
                // The pill id joins the line name with the hash of its colours, so lines with the
                // same name but different colour hashes get different ids.
                departureDetails.primaryLinePill = (
                    Line(
                        model.departure.line.name + model.departure.line.colors.hashCode(),
                        model.departure.line.name,
                        null,
                        model.departure.line.colors.background.asInt(),
                        model.departure.line.colors.foreground.asInt(),
                        null,
                        null,
                        false
                    )
                )
                // Removes any width cap on the secondary end text view, so the combined status and
                // time string is not limited by it.
                departureDetails.findViewById<AppCompatTextView>(R.id.secondaryEnd).apply {
                    maxWidth = Int.MAX_VALUE
                }

                // Checks run in the order late, early, on time. A departure with none of these
                // statuses gets the standard text colour.
                val leadingIconColor = if (model.departure.isLate()) {
                    departureDetails.getColorCompat(R.color.theme_supportAlert)
                } else if (model.departure.isEarly()) {
                    departureDetails.getColorCompat(R.color.theme_supportWarning)
                } else if (model.departure.isOnTime()) {
                    departureDetails.getColorCompat(R.color.theme_supportConfirmation)
                } else {
                    departureDetails.getColorCompat(
                        R.color.theme_textStandard
                    )
                }
                departureDetails.primaryText = (model.departure.headsign)
                departureDetails.primaryTextEnd = (
                    when (model.departure.status.type) {
                        DepartureStatusType.ACTIVE ->
                            model.departure
                                .formatDepartureMessage(departureDetails.context)

                        DepartureStatusType.CANCELLED ->
                            departureDetails
                                .getString(R.string.mmp_discovery_startScreen_publicTransport_selectedStationDepartures_canceledDeparture)
                    }
                )

                // The leading icon is set with realtime data and cleared without it, so a recycled
                // row does not keep an icon set by an earlier bind.
                if (model.departure.time.realtime != null) {
                    // A realtime departure gets the static stale icon when the whole list is stale
                    // or its scheduled time has passed; otherwise it gets the looping realtime
                    // animation.
                    val shouldUseStaleIcon =
                        (model.departuresStaleState is StationMonitorViewModel.DeparturesStaleState.Stale) || model.departure.isPast()

                    departureDetails.primaryTextEndLeadingIcon = (
                        if (shouldUseStaleIcon) {
                            staleDrawable
                        } else {
                            realtimeDrawable
                        }
                    )

                    // The tint is applied before the loop starts, so the animation runs in the
                    // status colour.
                    if (!shouldUseStaleIcon) {
                        realtimeDrawable?.setTint(leadingIconColor)
                        realtimeDrawable?.loopingAnimatedVectorDrawable()
                    } else {
                        stopRealtimeAnimation()
                    }
                } else {
                    // This runs before the icon is cleared, because stopRealtimeAnimation reads
                    // the current icon and would find nothing afterwards.
                    stopRealtimeAnimation()
                    departureDetails.primaryTextEndLeadingIcon = null
                }

                departureDetails.secondaryTextEnd = (model.departure.formatDepartureTime(itemView.context).toString())
                departureDetails.secondaryTextEndColor = (leadingIconColor)

                // This holder always hides the alert, including on recycled rows.
                serviceAlert.isVisible = false
            }
            setupOnDepartureClicked(model)
        }
    }

    private fun setupOnDepartureClicked(model: StationMonitorItemModel) {
        itemView.setOnClickListener {
            stationMonitorListener.onDepartureClicked(model.departure)
        }
    }

    /**
     * Acts only when the current icon is an AnimatedVectorDrawableCompat; any other icon, or none,
     * is ignored.
     */
    private fun stopRealtimeAnimation() {
        (binding.departureDetails.primaryTextEndLeadingIcon as? AnimatedVectorDrawableCompat)?.clearAnimationCallbacks()
    }

    /**
     * For late or early departures, the text is the absolute gap between scheduled and realtime
     * times followed by the status label. Otherwise it is the on-time or scheduled label. A bullet
     * and the scheduled time always follow. Example: scheduled 10:00, realtime 10:07, DELAYED
     * gives the 7-minute duration, a space, the late label and " • 10:00" in 24-hour format.
     */
    private fun DepartureItem.formatDepartureTime(context: Context): SpannableStringBuilder {
        val spannableBuilder = SpannableStringBuilder()

        if (isLate()) {
            // Without realtime data the gap is empty, so the text starts with the space before the
            // label.
            spannableBuilder.append(scheduleExpectedDiffFormatted() ?: "")
            val statusText =
                context.getString(R.string.mmp_discovery_startScreen_publicTransport_selectedStationDepartures_lateDeparture)
            spannableBuilder.append(" $statusText")
        } else if (isEarly()) {
            spannableBuilder.append(scheduleExpectedDiffFormatted() ?: "")
            val statusText =
                context.getString(R.string.mmp_discovery_startScreen_publicTransport_selectedStationDepartures_earlyDeparture)
            spannableBuilder.append(" $statusText")
        } else if (isOnTime()) {
            spannableBuilder.append(
                context.getString(R.string.mmp_discovery_startScreen_publicTransport_selectedStationDepartures_onTimeDeparture),
            )
        } else {
            spannableBuilder.append(
                context.getString(R.string.mmp_discovery_startScreen_publicTransport_selectedStationDepartures_scheduledDepartureTime),
            )
        }
        spannableBuilder.append(" \u2022 ${time.scheduled.formatToLocalDateTime(timeFormat)}")

        return spannableBuilder
    }

    /**
     * Returns null without realtime data and uses the holder's own context. MINUTES.between counts
     * only whole minutes, and abs makes early gaps positive. Example: scheduled 10:00 and realtime
     * 09:57:30 gives -2, shown as 2 minutes.
     */
    private fun DepartureItem.scheduleExpectedDiffFormatted(): String? =
        time.realtime
            ?.let {
                Duration.ofMinutes(
                    abs(
                        ChronoUnit.MINUTES.between(
                            time.scheduled,
                            it
                        )
                    )
                ).formattedDurationWordBased(getCurrentLocale(context.resources))
            }

    /**
     * Counts whole minutes between the clock's time, read as epoch milliseconds in the system
     * zone, and the scheduled time. Because of abs, a departure 3 minutes ago and one 3 minutes
     * ahead both give 3. The zero case only matches gaps under a minute. Example: now 10:00:40 and
     * scheduled 10:01:00 shows the "now" string instead of the prefix and duration.
     */
    private fun DepartureItem.formatDepartureMessage(context: Context): String =
        Duration.ofMinutes(
            abs(
                ChronoUnit.MINUTES.between(
                    Instant.ofEpochMilli(clock.time()).atZone(ZoneId.systemDefault()),
                    time.scheduled
                )
            )
        )
            .let { departureDuration ->
                when {
                    departureDuration <= Duration.ZERO -> context.getString(R.string.mmp_discovery_startScreen_publicTransport_selectedStationDepartures_departureTimeNow)
                    else ->
                        "${context.getString(R.string.mmp_discovery_startScreen_publicTransport_selectedStationDepartures_departureLabelPrefix)} ${
                            departureDuration.formattedDurationWordBased(
                                getCurrentLocale(context.resources)
                            )
                        }"
                }
            }

    /**
     * These checks compare time.text against TimeStatus; any other value counts as neither on
     * time, early nor late.
     */
    private fun DepartureItem.isOnTime() = time.text == TimeStatus.ON_TIME

    private fun DepartureItem.isEarly() = time.text == TimeStatus.EARLY

    private fun DepartureItem.isLate() = time.text == TimeStatus.DELAYED

    companion object
}
