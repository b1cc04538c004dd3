/*
 * Base holder for journey stop rows. Subclasses implement bind and can call buildTimeWithDelay to
 * show the scheduled time followed by the deviation in minutes, tinted with the alert color.
 */
package com.tallevex.aroundme.screens.departuredetails

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.network.parse.formatToLocalDateTime
import com.cynenix.theme.getColorCompat
import com.tallevex.aroundme.R
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import org.threeten.bp.temporal.ChronoUnit

abstract class JourneysViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    abstract fun bind(journeyStopAdapterModel: JourneyStopAdapterModel)

    /**
     * Returns only the formatted scheduled time when expectedTime is null or equal to it. For
     * example, scheduled 10:00 and expected 10:03 give "10:00 +3", while expected 9:58 gives
     * "10:00 -2"; inOneLine chooses a space or a line break before the delay.
     */
    internal fun buildTimeWithDelay(
        expectedTime: OffsetDateTime?,
        scheduledTime: OffsetDateTime,
        context: Context,
        inOneLine: Boolean
    ): SpannableStringBuilder {
        val separator = if (inOneLine) " " else "\n"

        val dtf =
            DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
        val arrivalTime = scheduledTime.formatToLocalDateTime(dtf)

        return SpannableStringBuilder(arrivalTime).also { spannable ->
            if (scheduledTime != expectedTime) {
                expectedTime?.let {
                    // Counts whole minutes truncated toward zero, so a 30-second difference yields
                    // "+0".
                    var delay = ChronoUnit.MINUTES.between(scheduledTime, expectedTime).toString()
                    // Negative values already carry a minus sign; every other value, zero
                    // included, gets a plus.
                    if (!delay.startsWith("-")) {
                        delay = "+$delay"
                    }
                    spannable.append("$separator$delay")
                    // The span starts right after the time and covers the separator and the delay,
                    // which is everything appended.
                    val startOfDelayPosition = arrivalTime.length
                    spannable.setSpan(
                        ForegroundColorSpan(context.getColorCompat(R.color.theme_supportAlert)),
                        startOfDelayPosition,
                        startOfDelayPosition + delay.length + separator.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    }
}
