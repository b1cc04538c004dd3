/*
 * A vertical LinearLayout that shows the trip detail header: a destination title and a subtitle
 * with the arrival time. setViewData puts each value into its string resource.
 * makeStringPlaceHolderBold then wraps the inserted text in bold tags and parses the result as
 * HTML, so only the dynamic part appears bold.
 */
package com.cynenix.publictransport.screens.trip.detail.view

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.text.HtmlCompat
import com.cynenix.publictransport.R
import com.cynenix.publictransport.databinding.PublictransportTripDetailListHeaderBinding
import com.cynenix.theme.formatToLocalDateTime
import com.cynenix.tools.viewbindingdelegate.viewBinding
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

class TransitHeaderDetailView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr, defStyleRes) {

    private val binding by viewBinding(PublictransportTripDetailListHeaderBinding::inflate)

    init {
        val padding = resources.getDimensionPixelSize(R.dimen.theme_gridunit_2)
        // Top padding is zero; the left, right and bottom edges use one grid-unit dimension.
        setPadding(padding, 0, padding, padding)
        orientation = VERTICAL
    }

    fun setViewData(destinationName: String?, arrivalTime: OffsetDateTime) {
        // When destinationName is null, the title keeps whatever text it had before and is not
        // cleared.
        destinationName?.let {
            binding.titleHeader.text = makeStringPlaceHolderBold(
                R.string.mmp_search_journeyDetails_header_title,
                text = it
            )
        }

        binding.subtitleHeader.text = makeStringPlaceHolderBold(
            R.string.mmp_search_journeyDetails_header_subtitle,
            arrivalTime.formatToLocalDateTime(dateFormatter)
        )
    }

    private fun makeStringPlaceHolderBold(@StringRes placeholder: Int, text: String): Spanned {
        val formattedText = context.getString(placeholder, text)
        // Bolds every occurrence of the inserted text. For example, "Trip to Berlin" with text
        // "Berlin" becomes "Trip to <b>Berlin</b>". Matching words in the template would be bolded
        // too.
        val styledText = formattedText.replace(text, "<b>$text</b>")
        return HtmlCompat.fromHtml(styledText, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    /**
     * Short localized time-only format for the arrival subtitle, built on first use.
     */
    private val dateFormatter: DateTimeFormatter by lazy {
        DateTimeFormatter.ofLocalizedTime(
            FormatStyle.SHORT,
        )
    }
}
