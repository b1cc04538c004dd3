/*
 * A custom view that shows one public transport leg of a trip: departure and arrival times styled
 * for delay or cancellation, stop names, platform, head sign, a line badge, and an expandable list
 * of intermediate stops. Each public property stores its value and pushes it straight into the
 * inflated binding, so both the constructor's styled attributes and setViewData fill the view
 * through the same setters. setViewData maps the view data onto those properties, builds the rich
 * time texts, hands the intermediate stops to the adapter and writes the accessibility description
 * last. Tapping the summary row opens or closes the stop list and rotates its trailing icon.
 */
package com.cynenix.theme.tripdetails.publictransportstep

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeViewPtStepDetailBinding
import com.cynenix.theme.extensions.toTimeStatus
import com.cynenix.theme.formatToLocalDateTime
import com.cynenix.theme.getColorCompat
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.getString
import com.cynenix.theme.model.TimeStatus
import com.cynenix.theme.tripdetails.ThemePublicTransportIntermediateStopsAdapter
import com.cynenix.theme.tripdetails.ThemePublicTransportIntermediateStopsItem
import com.cynenix.theme.util.StringSpaceDecoration
import com.cynenix.theme.visible
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.squareup.picasso.Picasso

import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import org.threeten.bp.temporal.ChronoUnit

import kotlin.math.abs

class ThemePublicTransportStepDetailListItem(
    context: Context,
    attrs: AttributeSet?
) : BasePublicTransportStepDetailListItem(context, attrs) {
    companion object {
        /**
         * Delay or early text under a departure or arrival time is drawn at 70% of the time's text
         * size, in multi-line mode only.
         */
        private const val DELAY_TEXT_SIZE_PROPORTION = 0.7f
        /**
         * Separator that puts the delay text on its own line under the time.
         */
        private const val NEXT_LINE_STRING = "\n"
    }

    /**
     * The default null does not run the setter, so the icon stays empty until the property is
     * assigned or setViewData loads the icon URL.
     */
    var typeDrawable: Drawable? = null
        set(value) {
            field = value
            binding.typeIcon.setImageDrawable(value)
        }
    private val binding by viewBinding(ThemeViewPtStepDetailBinding::inflate)
    var startTimeText: CharSequence = ""
        set(value) {
            field = value
            binding.startTime.text = value
        }
    var endTimeText: CharSequence = ""
        set(value) {
            field = value
            binding.endTime.text = value
        }
    var startNameText: String = ""
        set(value) {
            field = value
            binding.startName.text = value
        }
    var startPlatformNumberText: String = ""
        set(value) {
            field = value
            binding.startPlatformNumber.text = value
        }
    var headSignText: String = ""
        set(value) {
            field = value
            binding.headSign.text = value
        }
    var timeAndStopsSummaryText: String = ""
        set(value) {
            field = value
            binding.timeAndStopsSummary.primaryText = value
        }
    var endNameText: String = ""
        set(value) {
            field = value
            binding.endName.text = value
        }
    var lineIconText: String = ""
        set(value) {
            field = value
            binding.lineIcon.title = value
        }

    /**
     * Line badge colours, pushed straight to the lineIcon view when set; setViewData reuses the
     * text colour as the outline colour.
     */
    @ColorInt
    var lineIconTextColor: Int = Color.WHITE
        set(value) {
            field = value
            binding.lineIcon.textColor = value
        }

    @ColorInt
    var lineIconFillColor: Int = Color.BLACK
        set(value) {
            field = value
            binding.lineIcon.fillColor = value
        }

    @ColorInt
    var lineIconOutlineColor: Int = Color.BLACK
        set(value) {
            field = value
            binding.lineIcon.outlineColor = value
        }

    /**
     * Tints the end stop circle image; setViewData sets it to the line background colour.
     */
    @ColorInt
    var endStopCircleColor: Int = Color.BLACK
        set(value) {
            field = value
            ImageViewCompat.setImageTintList(binding.endStopCircle, ColorStateList.valueOf(value))
        }

    /**
     * Paints the stops circle container with the line colour. The adapter's circle colour is set
     * to white whatever colour is passed.
     */
    @ColorInt
    var verticalLineConnectionColor: Int = Color.BLACK
        set(value) {
            field = value
            ViewCompat.setBackground(binding.stopsCircleContainer, ColorDrawable(verticalLineConnectionColor))
            intermediateStopsAdapter.setCircleColor(Color.WHITE)
        }

    /**
     * Replaces the route message click listener on every assignment, so only the latest action
     * runs when the message is tapped.
     */
    var warningAction: () -> Unit = {}
        set(value) {
            field = value
            binding.routeMessage.setOnClickListener { value() }
        }

    /**
     * Must stay declared above the init block, because verticalLineConnectionColor's setter uses
     * this adapter while the styled attributes are read there.
     */
    private val intermediateStopsAdapter = ThemePublicTransportIntermediateStopsAdapter()

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.theme_layoutBackgroundMain))
        with(binding) {
            intermediateStops.layoutManager = LinearLayoutManager(context)
            // The intermediate stop list starts collapsed; only a tap on the summary row opens it.
            intermediateStops.isVisible = false
            if (attrs != null) {
                // Each attribute goes through its property setter, so values from XML reach the
                // binding just as runtime assignments do; missing string attributes become empty
                // strings and missing colours keep the current defaults.
                context.obtainStyledAttributes(attrs, R.styleable.ThemePublicTransportStepDetailListItem, 0, 0).run {
                    startTimeText = getString(R.styleable.ThemePublicTransportStepDetailListItem_theme_startTimeText).orEmpty()
                    endTimeText = getString(R.styleable.ThemePublicTransportStepDetailListItem_theme_endTimeText).orEmpty()
                    startPlatformNumberText = getString(R.styleable.ThemePublicTransportStepDetailListItem_theme_startPlatformNumberText).orEmpty()
                    headSignText = getString(R.styleable.ThemePublicTransportStepDetailListItem_theme_headSignText).orEmpty()
                    timeAndStopsSummaryText = getString(R.styleable.ThemePublicTransportStepDetailListItem_theme_timeAndStopsSummaryText).orEmpty()
                    endNameText = getString(R.styleable.ThemePublicTransportStepDetailListItem_theme_endNameText).orEmpty()
                    startNameText = getString(R.styleable.ThemePublicTransportStepDetailListItem_theme_startNameText).orEmpty()
                    lineIconText = getString(R.styleable.ThemePublicTransportStepDetailListItem_theme_lineIconText).orEmpty()
                    endStopCircleColor = getColor(R.styleable.ThemePublicTransportStepDetailListItem_theme_endStopCircleColor, endStopCircleColor)
                    lineIconTextColor = getColor(R.styleable.ThemePublicTransportStepDetailListItem_theme_lineIconTextColor, lineIconTextColor)
                    lineIconFillColor = getColor(R.styleable.ThemePublicTransportStepDetailListItem_theme_lineIconFillColor, lineIconFillColor)
                    lineIconOutlineColor = getColor(R.styleable.ThemePublicTransportStepDetailListItem_theme_lineIconOutlineColor, lineIconOutlineColor)
                    verticalLineConnectionColor = getColor(R.styleable.ThemePublicTransportStepDetailListItem_theme_verticalLineConnectionColor, verticalLineConnectionColor)
                    // -1 marks a missing drawable attribute, which leaves the type icon null.
                    typeDrawable = getResourceId(R.styleable.ThemePublicTransportStepDetailListItem_theme_typeDrawable, -1).let { if (it != -1) context.getDrawableCompat(it) else null }
                    // The TypedArray is returned to the system once every attribute has been read;
                    // nothing may read from it after this call.
                    recycle()
                }
            }

            timeAndStopsSummary.setOnClickListener {
                // The adapter's item count is checked at tap time, so stops set after construction
                // are taken into account.
                val hasIntermediateStops = intermediateStopsAdapter.itemCount > 0
                // Toggles the list: it becomes visible only if there are stops and it was hidden
                // before the tap; with no stops it stays hidden.
                intermediateStops.isVisible = hasIntermediateStops && intermediateStops.visibility != View.VISIBLE

                when {
                    // 180 degrees marks the expanded state and 0 the collapsed one; with no stops
                    // the trailing icon is removed instead.
                    hasIntermediateStops && intermediateStops.isVisible -> timeAndStopsSummary.animateTrailingIconRotation(180f)
                    hasIntermediateStops && !intermediateStops.isVisible -> timeAndStopsSummary.animateTrailingIconRotation(0f)
                    else -> timeAndStopsSummary.setTrailingIcon(null)
                }
            }
            intermediateStops.adapter = intermediateStopsAdapter
        }
    }

    /**
     * Passes the listener, or null, straight to the adapter, which calls it with the tapped stop's
     * index and view.
     */
    fun setOnIntermediateStopClick(onClick: ((index: Int, view: View) -> Unit)?) {
        intermediateStopsAdapter.setOnCLickListener(onClick)
    }

    fun setIntermediateStops(intermediateStops: List<ThemePublicTransportIntermediateStopsItem>?) {
        // A null or empty list removes the summary's expand icon, but the adapter still receives
        // the list so any old stops are replaced.
        if (intermediateStops.isNullOrEmpty()) {
            binding.timeAndStopsSummary.setTrailingIcon(null)
        }
        intermediateStopsAdapter.setIntermediateStops(intermediateStops)
    }

    override fun setViewData(viewData: ThemePublicTransportStepDetailListItemViewData, onWarningAction: () -> Unit) {
        with(viewData) {
            startNameText = originName
            startPlatformNumberText = originPlatformText
            // A cancelled leg shows the scheduled time plus a cancellation line instead of delay
            // information, for both origin and destination.
            startTimeText = if (isCanceled) buildTimeForCanceled(viewData.originThemeTripUiTimeInfo) else viewData.originThemeTripUiTimeInfo.buildTimeWithDelay(context)
            endTimeText = if (isCanceled) buildTimeForCanceled(viewData.destinationThemeTripUiTimeInfo) else destinationThemeTripUiTimeInfo.buildTimeWithDelay(context)
            endNameText = destinationName
            headSignText = getRefinedHeadSign(headSign)
            // Inside with(viewData), the unqualified names would resolve to viewData's own
            // properties, so this@ is needed to assign the view's properties.
            this@ThemePublicTransportStepDetailListItem.lineIconText = lineIconText
            lineIconFillColor = lineBackgroundColor
            endStopCircleColor = lineBackgroundColor
            verticalLineConnectionColor = lineBackgroundColor
            this@ThemePublicTransportStepDetailListItem.lineIconTextColor = lineIconTextColor
            this@ThemePublicTransportStepDetailListItem.lineIconOutlineColor = lineIconTextColor
            binding.routeMessage.messageLevel = messageLevel
            // The stop summary text is shown only when there is at least one intermediate stop and
            // a non-empty summary; otherwise the formatted duration fills that row.
            val showStopSummary = intermediateStopsSize > 0 && intermediateStopsSummary.isNotEmpty()

            timeAndStopsSummaryText = if (showStopSummary) intermediateStopsSummary else formattedDurationText
            binding.typeIcon.apply {
                // Picasso loads iconUrl asynchronously into the type icon, replacing any drawable
                // set through typeDrawable, and the icon is made visible at once.
                Picasso.get().load(iconUrl).into(this)
                visible()
            }

            setIntermediateStops(
                intermediateStops = themeIntermediateStops.map { intermediateStop ->
                    val time = if (intermediateStop.cancelled) skippedText else intermediateStop.arrivalTimeTheme.buildTimeWithDelay(context, true)
                    ThemePublicTransportIntermediateStopsItem(intermediateStop.cancelled, intermediateStop.themeStop.name, time)
                })

            warningAction = onWarningAction

            // Runs last, so the content description is built from the same view data that filled
            // the visible fields.
            setItemDescription(viewData)
        }
    }

    private fun getRefinedHeadSign(headSign: String): String {
        // Asks StringSpaceDecoration for a space after ')' and before '(' so bracketed parts of
        // the head sign stand apart from the text around them.
        return StringSpaceDecoration(headSign).apply {
            addSpaceAfter(')')
            addSpaceBefore('(')
        }.getValue()
    }

    private fun setItemDescription(viewData: ThemePublicTransportStepDetailListItemViewData) {
        val departureTime = viewData.originThemeTripUiTimeInfo.scheduledTime.formatToLocalDateTime(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
        val arrivalTime = viewData.destinationThemeTripUiTimeInfo.scheduledTime.formatToLocalDateTime(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
        // Whitespace-only platform text counts as no platform, so that part of the spoken
        // description is left empty.
        val platformLine =
                if (viewData.originPlatformText.trim().isNotEmpty()) this.getString(R.string.mi_a11y_search_ptJourneyDetails_platform, viewData.originPlatformText) else ""

        // The argument order must match the placeholders of the oneSectionNew string resource; the
        // head sign here is the raw value, not the spaced display version.
        val description = this.getString(
            R.string.mi_a11y_search_ptJourneyDetails_oneSectionNew,
            viewData.modalityType,
            viewData.lineIconText,
            viewData.headSign,
            viewData.originName,
            viewData.destinationName,
            platformLine,
            viewData.durationDescription,
            departureTime,
            arrivalTime
        )

        binding.root.contentDescription = description
    }

    /**
     * Builds the scheduled time followed by a status suffix chosen by toTimeStatus(). Example:
     * scheduled 10:00, actual 10:05 gives delay "5"; in multi-line mode the text is "10:00", a
     * newline and the delay string, all in the alert colour, with the second line scaled to 0.7;
     * in one-line mode it is "10:00 +5" and only " +5" is coloured.
     */
    private fun ThemeTripUiTimeInfo.buildTimeWithDelay(context: Context, inOneLine: Boolean = false): SpannableStringBuilder {
        val stopTime = scheduledTime.formatToLocalDateTime(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
        val spannableText = SpannableStringBuilder(stopTime)

        // The minute count has no sign; the DELAYED or EARLY status decides whether a plus or
        // minus prefix, or which string, is used.
        val delay = getMinuteDiff(scheduledTime, actualTime).toString()

        // SCHEDULED and ON_TIME add no text, so in one-line mode their colour span is empty and
        // the time keeps its default colour, while in multi-line mode the whole time is coloured.
        val (color, lineSeparator, text) = when (toTimeStatus()) {
            TimeStatus.SCHEDULED -> Triple(R.color.theme_textStandard, "", "")
            TimeStatus.ON_TIME -> Triple(R.color.theme_supportConfirmation, "", "")
            TimeStatus.DELAYED -> Triple(
                R.color.theme_supportAlert,
                if (inOneLine) " " else NEXT_LINE_STRING,
                if (inOneLine) "+$delay" else context.getString(R.string.publictransport_intermediate_stops_status_delay, delay)
            )

            TimeStatus.EARLY -> Triple(
                R.color.theme_supportWarning,
                if (inOneLine) " " else NEXT_LINE_STRING,
                if (inOneLine) "-$delay" else context.getString(R.string.publictransport_intermediate_stops_status_early, delay)
            )
        }

        spannableText.append("$lineSeparator$text")
        spannableText.setSpan(
            ForegroundColorSpan(context.getColorCompat(color)),
            if (inOneLine) stopTime.length else 0, stopTime.length + text.length + lineSeparator.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (!inOneLine) {
            spannableText.setSpan(
                RelativeSizeSpan(DELAY_TEXT_SIZE_PROPORTION), stopTime.length, stopTime.length + text.length + lineSeparator.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannableText
    }

    /**
     * Returns 0 when there is no actual time or it equals the scheduled one.
     * ChronoUnit.MINUTES.between counts whole minutes only, so 10:00 to 09:58:30 gives -1, which
     * abs turns into 1.
     */
    private fun getMinuteDiff(scheduledTime: OffsetDateTime, actualTime: OffsetDateTime?) =
        if (actualTime != null && actualTime != scheduledTime) abs(ChronoUnit.MINUTES.between(scheduledTime, actualTime)).toInt() else 0

    /**
     * Produces the scheduled time, a newline and "Canceled"; the time gets the alternative text
     * colour and the word the alert colour.
     */
    private fun buildTimeForCanceled(themeTripUiTimeInfo: ThemeTripUiTimeInfo): SpannableStringBuilder {
        val stopTime = themeTripUiTimeInfo.scheduledTime.formatToLocalDateTime(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
        val spannableString = SpannableStringBuilder(stopTime)
        spannableString.append("${NEXT_LINE_STRING}Canceled")

        spannableString.setSpan(
            ForegroundColorSpan(context.getColorCompat(R.color.theme_textAlternative)), 0, stopTime.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The start is stopTime.length + 1 so the span skips the newline and covers only the
        // cancellation word.
        spannableString.setSpan(
            ForegroundColorSpan(context.getColorCompat(R.color.theme_supportAlert)), stopTime.length + 1, spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }
}
