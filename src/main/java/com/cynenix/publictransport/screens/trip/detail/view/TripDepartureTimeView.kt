/*
 * Shows a single status line for a public-transport trip that says how long until the user must
 * leave or the line departs, and refreshes it once a minute. setViewData starts a timer whose
 * ticks hand the trip to updateUI, which builds ViewData on the main thread and either shows it or
 * hides the view. Text comes from the first walking leg when it starts within the next 30 minutes,
 * otherwise from the first public-transport leg. Each leg's minutes-until-departure are bucketed
 * into a DepartureState, which picks both the string and the colour.
 */
package com.cynenix.publictransport.screens.trip.detail.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.meltarel.publictransport.model.api.TripType
import com.cynenix.publictransport.R
import com.cynenix.publictransport.databinding.PublictransportTripDepartureTimeBinding
import com.cynenix.publictransport.screens.trip.models.ui.TripUI
import com.cynenix.publictransport.screens.trip.models.ui.TripUILeg
import com.cynenix.theme.widget.ThemeOneLineListItem
import com.cynenix.tools.viewbindingdelegate.viewBinding
import java.util.Timer
import kotlin.concurrent.timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.threeten.bp.Duration
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

class TripDepartureTimeView(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr, defStyleRes) {

    /**
     * Inflated layout whose departureTimeItem row receives the text, colour and icon size.
     */
    private val binding: PublictransportTripDepartureTimeBinding by viewBinding(PublictransportTripDepartureTimeBinding::inflate)

    /**
     * The running refresh timer, or null once cleared; only one is kept at a time.
     */
    private var timer: Timer? = null
    /**
     * Short localized time, used only for the "already departed" text.
     */
    private val dateFormatter by lazy {
        DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
    }

    init {
        orientation = VERTICAL
    }

    /**
     * Two-argument form that layout inflation from XML calls.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0, 0)

    fun setViewData(trip: TripUI) {
        // Cancels any earlier timer so repeated calls don't leave old trips refreshing in
        // parallel.
        clearTimer()

        // initialDelay 0 fills the view at once; after that it recomputes every 60 s on the
        // timer's own background thread.
        timer = timer(name = "DepartureTimeView timer", initialDelay = 0, period = 60_000L) {
            updateUI(trip)
        }
    }

    private fun updateUI(trip: TripUI) {
        // Hops to the main dispatcher because views must not be touched from the timer thread.
        CoroutineScope(Dispatchers.Default).launch(Dispatchers.Main) {
            val viewData = makeViewData(trip)
            isVisible = viewData != null

            if (viewData != null) {
                binding.departureTimeItem.apply {
                    setLeadingIconSize(ThemeOneLineListItem.LeadingIconSize.IMAGE)
                    primaryText = viewData.text
                    val color = ContextCompat.getColor(context, toColor(viewData.departureState))
                    primaryTextColor = color
                    leadingIconColor = color
                }
            } else {
                // Nothing to show means the refresh stops; only a new setViewData call restarts
                // it.
                clearTimer()
            }
        }
    }

    private fun makeViewData(trip: TripUI): ViewData? {
        if (trip.type != TripType.PUBLIC_TRANSPORT) {
            return null
        }

        // legs must be non-empty, since first() throws otherwise.
        val firstLeg = trip.legs.first()

        if (firstLeg is TripUILeg.WalkingUILeg) {
            // A walking leg that is too early or already past returns null here, so the code falls
            // through to the transit leg.
            makeViewDataFromWalkingLeg(firstLeg)?.let { return it }
        }

        // Uses the first transit leg in the list, not necessarily the first leg.
        val publicTransportLeg = trip.legs.find { it is TripUILeg.PublicTransportUILeg } as? TripUILeg.PublicTransportUILeg
        if (publicTransportLeg != null) {
            makeViewDataFromPublicTransportLeg(publicTransportLeg)?.let { return it }
        }

        return null
    }

    private fun makeViewDataFromWalkingLeg(walkingLeg: TripUILeg.WalkingUILeg): ViewData? {
        // Walking uses only the scheduled time, with no expected-time override.
        val departureTime = walkingLeg.origin.scheduledTime

        val departureState = getDepartureStateForWalkingLeg(departureTime)

        val text = when (departureState) {
            is DepartureState.Good, is DepartureState.Warning -> {
                val remainingTime = getRemainingTime(departureState)
                context.getString(R.string.mmp_search_journeyDetails_departureTime_currentLocationTimeTillLeaving, remainingTime)
            }
            is DepartureState.Alert -> {
                context.getString(R.string.mmp_search_journeyDetails_departureTime_currentLocationTimeNowWalk)
            }
            else -> return null // do not return anything for states Invisible and Past
        }

        return ViewData(departureState = departureState, text = text)
    }

    private fun getRemainingTime(departureState: DepartureState): String {
        // Quantity is the same minute count truncated to Int, e.g. 12 gives "12" plus the plural
        // form for 12.
        return "${departureState.timeUntilStartInMinutes} ${context.resources.getQuantityString(R.plurals.mmp_search_journeyDetailsParking_minMaxParking_minute, departureState.timeUntilStartInMinutes.toInt())}"
    }

    private fun makeViewDataFromPublicTransportLeg(publicTransportUILeg: TripUILeg.PublicTransportUILeg): ViewData? {
        // Real-time expectedTime wins when present, otherwise the timetable time is used.
        val departureTime = publicTransportUILeg.origin.expectedTime ?: publicTransportUILeg.origin.scheduledTime

        val departureState = getDepartureStateForPublicTransportLeg(departureTime)

        val text = when (departureState) {
            is DepartureState.Good, is DepartureState.Warning -> {
                val remainingTime = getRemainingTime(departureState)
                context.getString(
                    R.string.mmp_search_journeyDetails_departureTime_stationTimeTillDeparting,
                    publicTransportUILeg.uiLegLine.name,
                    remainingTime
                )
            }
            is DepartureState.Alert -> {
                context.getString(
                    R.string.mmp_search_journeyDetails_departureTime_stationTimeNowDeparting,
                    publicTransportUILeg.uiLegLine.name
                )
            }
            is DepartureState.Past -> {
                context.getString(
                    R.string.mmp_search_journeyDetails_departureTime_stationTimeDeparted,
                    publicTransportUILeg.uiLegLine.name,
                    dateFormatter.format(departureTime)
                )
            }
            else -> return null // do not return anything for Invisible state
        }

        return ViewData(departureState = departureState, text = text)
    }

    @ColorRes
    private fun toColor(departureState: DepartureState): Int {
        // Past and Invisible share the disabled colour; in practice only Past reaches here,
        // because Invisible yields no ViewData.
        return when (departureState) {
            is DepartureState.Good -> R.color.theme_supportConfirmation
            is DepartureState.Warning -> R.color.theme_supportWarning
            is DepartureState.Alert -> R.color.theme_supportAlert
            else -> R.color.theme_layoutDisabled
        }
    }

    private fun getDepartureStateForWalkingLeg(departure: OffsetDateTime): DepartureState {
        val now = OffsetDateTime.now()

        // toMinutes truncates toward zero: 4 min 59 s ahead gives 4 (Warning), and 40 s ago gives
        // 0 (Alert, not Past).
        val minutesFromNowUntilDeparture = Duration.between(now, departure).toMinutes()

        // Ranges: 5–29 Good, 1–4 Warning, 0 Alert, anything else Invisible; a walking leg has no
        // Past state.
        return if (5 <= minutesFromNowUntilDeparture && minutesFromNowUntilDeparture < 30) {
            DepartureState.Good(minutesFromNowUntilDeparture)
        } else if (1 <= minutesFromNowUntilDeparture && minutesFromNowUntilDeparture < 5) {
            DepartureState.Warning(minutesFromNowUntilDeparture)
        } else if (0 <= minutesFromNowUntilDeparture && minutesFromNowUntilDeparture < 1) {
            DepartureState.Alert(minutesFromNowUntilDeparture)
        } else {
            DepartureState.Invisible(minutesFromNowUntilDeparture)
        }
    }

    private fun getDepartureStateForPublicTransportLeg(departure: OffsetDateTime): DepartureState {
        val now = OffsetDateTime.now()

        val minutesFromNowUntilDeparture = Duration.between(now, departure).toMinutes()

        // Same buckets as the walking leg, plus -5 to -1 as Past, so a departure shows as departed
        // for about five more minutes; e.g. -5 min 59 s gives -5 (Past), while -6 gives Invisible.
        return if (5 <= minutesFromNowUntilDeparture && minutesFromNowUntilDeparture < 30) {
            DepartureState.Good(minutesFromNowUntilDeparture)
        } else if (1 <= minutesFromNowUntilDeparture && minutesFromNowUntilDeparture < 5) {
            DepartureState.Warning(minutesFromNowUntilDeparture)
        } else if (0 <= minutesFromNowUntilDeparture && minutesFromNowUntilDeparture < 1) {
            DepartureState.Alert(minutesFromNowUntilDeparture)
        } else if (-5 <= minutesFromNowUntilDeparture && minutesFromNowUntilDeparture < 0) {
            DepartureState.Past(minutesFromNowUntilDeparture)
        } else {
            DepartureState.Invisible(minutesFromNowUntilDeparture)
        }
    }

    private fun clearTimer() {
        // Cancelling stops future ticks; a tick already queued on the main dispatcher may still
        // run once.
        timer?.cancel()
        timer = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the background refresh when the view leaves the window; re-attaching doesn't
        // restart it.
        clearTimer()
    }
}

/**
 * Pairs the state, which picks the colour, with the finished text for one refresh.
 */
private data class ViewData(
    val departureState: DepartureState,
    val text: String
)
