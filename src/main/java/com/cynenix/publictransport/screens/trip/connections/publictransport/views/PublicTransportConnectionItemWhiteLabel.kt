/*
 * Binds a public transport connection's view data into one list item: header, real-time delay and
 * departure/arrival labels, a horizontal strip of trip legs, a price button and a spoken
 * accessibility summary. setViewData is the entry point. It calls setupButton and
 * setupVehicleAdapter, then builds the content description last, because that text reads the
 * departure label from the header bound first. Price clicks flow through a throttled Rx stream
 * added to the caller's CompositeDisposable, so the caller owns that subscription's lifetime.
 * Touches on the whole item are turned into trip clicks and also passed on to the leg strip.
 */
package com.cynenix.publictransport.screens.trip.connections.publictransport.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding3.view.clicks
import com.cynenix.publictransport.R
import com.cynenix.publictransport.databinding.PublictransportItemConnectionBinding
import com.cynenix.publictransport.screens.trip.connections.VehicleAdapter
import com.cynenix.publictransport.screens.trip.connections.publictransport.ButtonType
import com.cynenix.publictransport.screens.trip.extension.getModalityName
import com.cynenix.publictransport.screens.trip.mapper.getDistanceString
import com.cynenix.publictransport.screens.trip.models.ui.TripUI
import com.cynenix.publictransport.screens.trip.models.ui.TripUILeg.PublicTransportUILeg
import com.cynenix.publictransport.screens.trip.models.ui.TripUILeg.TransferUILeg
import com.cynenix.publictransport.screens.trip.models.ui.TripUILeg.WalkingUILeg
import com.cynenix.theme.getColorCompat
import com.cynenix.theme.getString
import com.cynenix.theme.setRoundedBackground
import com.cynenix.theme.setVisible
import com.cynenix.tools.viewbindingdelegate.viewBinding
import io.reactivex.disposables.CompositeDisposable
import java.text.DecimalFormat
import java.util.Currency
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

class PublicTransportConnectionItemWhiteLabel(
    context: Context,
    attrs: AttributeSet
) : PublicTransportConnectionItem(context, attrs) {

    private val binding: PublictransportItemConnectionBinding by viewBinding(PublictransportItemConnectionBinding::inflate)

    /**
     * Each call adds one more click subscription to the given disposable, so rebinding the same
     * view keeps earlier subscriptions alive until the caller clears it.
     */
    override fun setViewData(viewData: PublicTransportConnectionItemViewData, disposable: CompositeDisposable) {
        binding.root.setBackgroundResource(R.drawable.theme_background_main_ripple)

        with(viewData) {
            binding.listItemConnectionHeader.header = headerViewModel
            setupButton(viewData, disposable)

            binding.realTimeInfo.setDelayInfo(delayInfo)

            setupVehicleAdapter(tripUI, onTripClickedListener, shouldShowPtModalityIcons)

            // The flag is true only when the first public transport part has an actual (real-time)
            // departure time; a null anywhere in the chain yields false.
            binding.listItemConnectionRealtimeContainer.setDepartureTimeDelay(
                delayInfo,
                tripUI
                    .publicTransportStartUi
                    ?.departure
                    ?.actualTime != null
            )
            binding.listItemConnectionRealtimeContainer.setLabelStart(
                ptDepartureTime,
                tripUI.formattedTransitFromStartSpannableText
            )
            binding.listItemConnectionRealtimeContainer.setLabelEnd(formattedArriveByTime)

            with(binding.routeMessage) {
                isEnabled = false
                showBackground = false
                messageLevel = viewData.messageLevel
            }
            // Must stay after the header binding at the top, because the description reads the
            // header's departure text.
            binding.root.contentDescription = getItemDescription(this)
        }
    }

    /**
     * Fills the resource's placeholders in a fixed order: departure, start name, modality name of
     * the first public transport leg, its line name, walking text, arrival time and price. Any
     * missing part becomes an empty string, so the sentence is always produced.
     */
    private fun getItemDescription(viewData: PublicTransportConnectionItemViewData): String {
        val departureTimeDescription = binding.listItemConnectionHeader.getDepartureTextForContentDescription()

        val tripUi = viewData.tripUI
        val trainName = tripUi.publicTransportStartUi?.name ?: ""
        val modalityDescription = getModalityDescription(viewData)
        val walkingDescription = getFormattedWalkingDescription(viewData)
        val arrivalTimeDescription = getArrivalTimeDescription(viewData)
        // empty when the trip has no price
        val price = getTripPriceDescription(viewData)

        return getString(
            resId = R.string.mi_a11y_search_searchResults_trainResultNew,
            departureTimeDescription,
            trainName,
            (tripUi.legs.filterIsInstance<PublicTransportUILeg>().firstOrNull()?.let {
                it.getModalityName(context)
            } ?: ""),
            modalityDescription,
            walkingDescription,
            arrivalTimeDescription,
            price
        )
    }

    /**
     * For an amount of 3.5 the pattern "#0.00" gives "3.50", which is prefixed with the currency
     * symbol; 0.5 gives "0.50" because at least one integer digit is kept. Currency.getInstance
     * throws on a code it does not recognise.
     */
    private fun getTripPriceDescription(viewData: PublicTransportConnectionItemViewData) =
        viewData.tripUI.price?.let {
            val price = "${
                Currency.getInstance(it.currency).symbol
            }${DecimalFormat("#0.00").format(it.amount)}"
            val string = getString(
                resId = R.string.mi_a11y_search_searchResults_result_price,
                price
            )
            string
        } ?: ""

    /**
     * Line name of the first public transport leg; empty when there is none or it has no line.
     */
    private fun getModalityDescription(viewData: PublicTransportConnectionItemViewData): String =
        viewData.tripUI.legs.filterIsInstance<PublicTransportUILeg>().firstOrNull()?.uiLegLine?.name ?: ""

    /**
     * Uses the scheduled arrival rather than any real-time value. The pattern follows the device's
     * 12/24-hour setting, so 14:05 reads "02:05 PM" in English 12-hour mode and "14:05" otherwise.
     */
    private fun getArrivalTimeDescription(viewData: PublicTransportConnectionItemViewData): String {
        val timeFormatter: DateTimeFormatter by lazy {
            DateTimeFormatter.ofPattern(
                if (!DateFormat.is24HourFormat(context)) "hh:mm a" else "HH:mm",
                Locale.getDefault()
            )
        }

        return timeFormatter.format(viewData.tripUI.arrival.scheduledTime)
    }

    /**
     * Only the first leg is inspected, so a walk that is not at the start produces no text.
     * legs.first() throws NoSuchElementException when the trip has no legs.
     */
    private fun getFormattedWalkingDescription(viewData: PublicTransportConnectionItemViewData): String {
        val tripUi = viewData.tripUI

        return tripUi.legs.first().let { leg ->
            if (leg is WalkingUILeg) {
                val distance = getDistanceString(
                    context,
                    leg.distanceInMeters,
                    fullUnit = true
                )
                val duration = StringBuilder("")
                // The hours part is added only for one hour or more, and the minutes part is
                // always added. For example, 75 minutes gives the hours plural for 1 followed by
                // the minutes plural for 15, while 40 minutes gives only the minutes plural for
                // 40.
                if (leg.duration.toHours().toInt() > 0) {
                    resources
                        .getQuantityString(
                            R.plurals.theme_time_hours,
                            leg.duration.toHours().toInt(), leg.duration.toHours().toInt()
                        )
                        .apply {
                            duration.append(this)
                            duration.append(" ")
                        }
                }
                resources
                    .getQuantityString(
                        R.plurals.theme_time_minutes,
                        leg.duration.toMinutesPart(), leg.duration.toMinutesPart()
                    ).apply {
                        duration.append(this)
                    }
                val walkMeterString = getString(
                    resId = R.string.mi_a11y_search_searchResults_result_walkMeter,
                    distance,
                    duration.toString()
                ).replace(".", "")
                walkMeterString
            } else ""
        }
    }

    private fun setupButton(
        data: PublicTransportConnectionItemViewData,
        disposable: CompositeDisposable
    ) {
        // The buy button is shown only when a fare price exists and the fare reports tickets
        // available. In that case requireNotNull below expects a formatted price and throws
        // IllegalArgumentException without one.
        val ticketsAvailable = data.tripUI.fare.price != null && data
            .tripUI
            .fare
            .ticketsAvailable

        if (data.shouldShowPriceBtnBackground) {
            setPriceButtonVariantA()
        }

        with(binding.listItemConnectionBuyButtonContainer) {
            setVisible(ticketsAvailable)

            // Fixed before the click stream is built, so every click maps to this value. It
            // becomes VendingMachine whenever the fare has a payload, independent of the button's
            // visibility; with None, clicks do nothing.
            var buttonType: ButtonType = ButtonType.None

            if (ticketsAvailable) {
                binding.labelPrice.text = requireNotNull(data.formattedTicketPrice)
            }

            if (data.tripUI.fare.payload != null) {
                buttonType = ButtonType.VendingMachine(data.tripUI.fare)
            }

            // throttleFirst passes the first click and drops further clicks for one second. Stream
            // errors are logged with Timber instead of being rethrown.
            disposable.add(
                clicks()
                    .map { buttonType }
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(
                        { buttonType ->
                            when (buttonType) {
                                is ButtonType.VendingMachine -> {
                                    data.onPriceClickedListener.invoke()
                                }
                                is ButtonType.None -> Unit
                            }
                        },
                        { Timber.e(it) }
                    )
            )
        }
    }

    /**
     * One grid-unit dimension serves three roles: as a float it is the elevation and the corner
     * radius, and truncated to an int it is the horizontal padding.
     */
    private fun setPriceButtonVariantA() = with(binding) {
        val elevationBtn = resources.getDimension(R.dimen.theme_gridunit_0_5).toInt()
        val radiusBtn = resources.getDimension(R.dimen.theme_gridunit_0_5)
        listItemConnectionBuyButtonContainer.elevation = radiusBtn
        listItemConnectionBuyButtonContainer.setRoundedBackground(
            color = getColorCompat(R.color.theme_brandPrimary),
            cornerSize = radiusBtn
        )
        listItemConnectionBuyButtonContainer.setPadding(elevationBtn, 0, elevationBtn, 0)
        labelPrice.setTextColor(getColorCompat(R.color.theme_onLayoutIcon))
        iconPrice.setColorFilter(getColorCompat(R.color.theme_onLayoutIcon))
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupVehicleAdapter(
        tripUI: TripUI,
        onTripClickedListener: () -> Unit,
        showPtModalityIcons: Boolean
    ) {
        binding.listItemConnectionStepRecyclerView.layoutManager =
            LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)

        // Only walking, transfer and public transport legs are shown; any other leg type is
        // filtered out before reaching the adapter.
        binding.listItemConnectionStepRecyclerView.adapter = VehicleAdapter(
            items = tripUI.legs.filter {
                when (it) {
                    is WalkingUILeg, is TransferUILeg, is PublicTransportUILeg -> true
                    else -> false
                }
            },
            onItemClicked = { onTripClickedListener() },
            tripUI = tripUI,
            showPtModalityIcons = showPtModalityIcons
        )

        // a short tap on the item counts as a trip click; touches are forwarded to the step list
        binding.root.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                binding.root.isPressed = true
                // A press counts as a tap only when it lasts under 200 ms. A down at 1000 and an
                // up at 1150 (150 ms) fires the trip click, while an up at 1250 does not.
                if (event.eventTime - event.downTime < 200) {
                    onTripClickedListener.invoke()
                }
                binding.root.isPressed = false
            }
            // The leg strip's own touch handling decides the return value, which tells the
            // framework whether the root consumed the event.
            binding.listItemConnectionStepRecyclerView.onTouchEvent(event)
        }
    }
}
