/*
 * A card header view that shows a departure label and a trip duration, with the leading number of
 * each enlarged. Assigning `header` drives everything: the setter stores the value, writes both
 * texts, then recolors by subtype. A `Departure.Time` is shown relative to the current clock:
 * within an hour either side as a minute count, in the current minute as "now", and otherwise as a
 * clock time. The enlarged size starts at 34sp or 28sp and is lowered until the whole label fits a
 * share of the screen width. The accessibility text is rebuilt from `header` on each call with its
 * own strings.
 */
package com.cynenix.theme.searchcards

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateFormat
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.util.TypedValue

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeSearchResultCardHeaderBinding
import com.cynenix.theme.getString
import com.cynenix.tools.viewbindingdelegate.viewBinding

import java.util.Locale

import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/** Displays the departure and the duration at the top of a search result card. */
class ThemeSearchCardHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by viewBinding(ThemeSearchResultCardHeaderBinding::inflate)

    /**
     * The 12- or 24-hour pattern is fixed at first use, so a later change to the system setting
     * does not reach this view.
     */
    private val timeFormatter by lazy {
        val pattern = if (DateFormat.is24HourFormat(context)) {
            "HH:mm"
        } else {
            "hh:mm a"
        }
        DateTimeFormatter.ofPattern(pattern, Locale.getDefault())
    }

    /**
     * The initializer sets the backing field without running the setter, so both text views stay
     * unfilled until `header` is first assigned.
     */
    var header: HeaderViewModel = HeaderViewModel.Default(Departure.Time(LocalDateTime.now()), 0)
        set(value) {
            field = value
            // Text is written before the state branch so that `setCanceledState` can overwrite the
            // duration text that was just set.
            setTextFields(header.departure, header.durationInMinutes)
            when (value) {
                is HeaderViewModel.Default -> setDefaultColors()
                is HeaderViewModel.Canceled -> setCanceledState()
                is HeaderViewModel.Departed -> setDisabledColor()
            }
        }

    private fun setTextFields(departure: Departure, durationInMinutes: Int) {
        when (departure) {
            is Departure.Text -> binding.searchResultCardDeparture.setText(departure.text)
            is Departure.Time -> setDepartureText(departure)
        }
        setDurationText(durationInMinutes)
    }

    /**
     * Computed at call time against the current clock, so the spoken relative minutes can differ
     * from what was shown when `header` was set.
     */
    fun getDepartureTextForContentDescription(): String {
        val timeDeparture = header.departure
        return when (timeDeparture) {
            is Departure.Text -> timeDeparture.text
            is Departure.Time -> getDepartureText(timeDeparture)
        }
    }

    private fun getDepartureText(timeDeparture: Departure.Time): String {
        // `toMinutes` truncates toward zero: a departure 59 seconds ahead gives 0 ("now"), and one
        // 90 seconds past gives -1.
        val minutesFromNow = Duration.between(LocalDateTime.now(), timeDeparture.temporal)
            .toMinutes().toInt()

        return when {
            // For a past departure the count is negated so the plural lookup and the text get a
            // positive number, e.g. -12 becomes "12".
            minutesFromNow in -60..-1 -> {
                getString(
                    R.string.mi_a11y_search_searchResults_trainResult_ago,
                    resources.getQuantityString((R.plurals.theme_time_minutes), minutesFromNow * -1, minutesFromNow * -1),
                    timeFormatter.format(timeDeparture.temporal)
                )
            }
            minutesFromNow in 0..0 -> getString(R.string.mi_a11y_search_searchResults_trainResult_now)
            minutesFromNow in 1..60 -> {
                getString(
                    R.string.mi_a11y_search_searchResults_trainResult_inAt,
                    resources.getQuantityString((R.plurals.theme_time_minutes), minutesFromNow, minutesFromNow),
                    timeFormatter.format(timeDeparture.temporal)
                )
            }
            else -> getString(
                R.string.theme_search_result_card_header_departure_time,
                timeFormatter.format(timeDeparture.temporal)
            )
        }
    }

    /**
     * Default state gives both texts the standard color, undoing any alert or disabled color left
     * by an earlier header.
     */
    private fun setDefaultColors() {
        val color = ContextCompat.getColor(context, R.color.theme_textStandard)
        binding.searchResultCardDeparture.setTextColor(color)
        binding.searchResultCardDuration.setTextColor(color)
    }

    /**
     * Only the duration view changes, so the departure keeps whatever color it had before; the
     * duration number is replaced by the canceled text.
     */
    private fun setCanceledState() = with(binding.searchResultCardDuration) {
        val alertColor = ContextCompat.getColor(context, R.color.theme_supportAlert)
        setTextColor(alertColor)
        text = getString(R.string.theme_search_result_card_header_canceled)
    }

    private fun setDurationText(durationInt: Int) {
        binding.searchResultCardDuration.text = formatTime(durationInt)
    }

    @Suppress("MagicNumber")
    private fun setDepartureText(timeDeparture: Departure.Time) {
        // Uses the same bucketing as the accessibility text: 25 minutes ahead shows "25" enlarged,
        // while 90 minutes ahead falls to the clock-time branch.
        val minutesFromNow = Duration.between(LocalDateTime.now(), timeDeparture.temporal)
            .toMinutes().toInt()

        when {
            minutesFromNow in -60..-1 -> formatAsMinutes(minutesFromNow * -1)
            minutesFromNow in 0..0 -> with(binding.searchResultCardDeparture) {
                text = this@ThemeSearchCardHeader.getString(R.string.theme_search_result_card_header_departure_now)
            }
            minutesFromNow in 1..60 -> formatAsMinutes(minutesFromNow)
            else -> formatAsDateTime(timeDeparture)
        }
    }

    private fun formatAsDateTime(timeDeparture: Departure.Time) {
        val formattedTime = timeFormatter.format(timeDeparture.temporal)
        // The enlarged part is the text before the first space, so "09:15 PM" enlarges "09:15" and
        // the 24-hour "14:05" is enlarged whole.
        val pathToIncrease = formattedTime.split(" ").first()

        val text = getString(R.string.theme_search_result_card_header_departure_time, formattedTime)
        binding.searchResultCardDeparture.text = setFontSizeForPath(text, pathToIncrease)
    }

    private fun formatAsMinutes(minutesFromNow: Int) {
        // Reads the stored header, which the setter has already updated, so a departed card gets
        // the departed wording instead of the plain minute count.
        val text = if (header is HeaderViewModel.Departed) {
            getString(R.string.theme_search_result_card_header_departure_departed, minutesFromNow)
        } else {
            getString(R.string.theme_search_result_card_header_departure_minutes, minutesFromNow)
        }
        binding.searchResultCardDeparture.text =
            setFontSizeForPath(text, minutesFromNow.toString())
    }

    private fun setFontSizeForPath(
        input: String, path: String, isDepartureText: Boolean = true
    ): Spannable {
        val spannable = SpannableString(input)
        increaseTimeFontSize(spannable, path, isDepartureText)
        // En spaces are shrunk after the digits are enlarged, so the gap between the number and
        // its unit stays tiny.
        decreaseSpaceFontSize(spannable)
        return spannable
    }

    /** Shrinks every en space in the text to the tiny text size. */
    private fun decreaseSpaceFontSize(spannable: SpannableString) {
        spannable.withIndex()
            .asSequence()
            .filter { it.value.toString() == "\u2002" }
            .forEach { (index, _) ->
                val spacesResSm = R.dimen.theme_search_result_card_text_size_tiny
                spannable.setSpan(
                    AbsoluteSizeSpan(resources.getDimensionPixelSize(spacesResSm)),
                    index,
                    index + 1,
                    0
                )
            }
    }

    private fun increaseTimeFontSize(
        spannable: SpannableString, path: String, isDepartureText: Boolean
    ) {
        // If the path is not found, no enlarged span is added and only the spaces are shrunk.
        val start = spannable.toString().indexOf(path)

        if (start >= 0) {
            // The size is measured on the whole string, not only the path, at a start of 34sp for
            // the departure or 28sp for the duration.
            val refinedTextSizeInPixels = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                refinedTextSize(
                    spannable.toString(),
                    if (isDepartureText) 34f else 28f,
                    isDepartureText
                ),
                resources.displayMetrics
            ).toInt()

            spannable.setSpan(
                AbsoluteSizeSpan(refinedTextSizeInPixels),
                start, start + path.length, 0
            )
        }
    }

    /** Lowers the text size in steps of 1sp until the text fits its share of the screen width. */
    private fun refinedTextSize(text: String, textSizeSp: Float, isDepartureText: Boolean): Float {
        val bounds = Rect()
        val textView = if (isDepartureText) {
            binding.searchResultCardDeparture
        } else {
            binding.searchResultCardDuration
        }
        val displayMetrics = resources.displayMetrics

        @Suppress("MagicNumber")
        val maxWidth = displayMetrics.widthPixels * if (isDepartureText) 0.55f else 0.35f
        val paint = Paint().apply {
            // The paint uses the target view's typeface so that the measured width matches what
            // the view will draw.
            typeface = textView.typeface
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, textSizeSp, displayMetrics
            )
        }

        var desiredTextSize = textSizeSp
        paint.getTextBounds(text, 0, text.length, bounds)
        // Each pass lowers the size by 1sp and measures again; text that already fits keeps the
        // start size.
        while (bounds.width() > maxWidth) {
            desiredTextSize--
            paint.textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, desiredTextSize, displayMetrics
            )
            paint.getTextBounds(text, 0, text.length, bounds)
        }

        return desiredTextSize
    }

    /**
     * Departed headers grey out both texts with the disabled color.
     */
    private fun setDisabledColor() {
        @ColorInt val color = ContextCompat.getColor(context, R.color.theme_layoutDisabled)
        binding.searchResultCardDeparture.setTextColor(color)
        binding.searchResultCardDuration.setTextColor(color)
    }

    @Suppress("MagicNumber")
    private fun formatTime(durationInMinutes: Int): Spannable {
        val formattedTime: String
        val durationDigits: String
        val input: String
        // Durations of 0 to 60 minutes show as a minute count, so 60 stays "60" and is not shown
        // as "1:00".
        if (durationInMinutes in 0..60) {
            formattedTime = durationInMinutes.toString()
            input = String.format(
                Locale.getDefault(),
                getString(R.string.theme_search_result_card_header_duration_minutes),
                durationInMinutes
            )
            durationDigits = formattedTime
        } else {
            val hours = durationInMinutes / 60
            val minutes = durationInMinutes % 60
            // For example, 135 minutes gives hours 2 and minutes 15, producing the enlarged digits
            // "2:15".
            durationDigits = String.format("%d:%02d", hours, minutes)
            input = String.format(
                Locale.getDefault(),
                getString(R.string.theme_search_result_card_header_duration_hours),
                hours,
                minutes
            )
        }
        // Passing false picks the duration view, the 28sp start size and the 35% width share.
        return setFontSizeForPath(input, durationDigits, false)
    }

    companion object
}
