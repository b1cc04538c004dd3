/*
 * Holds one date row. bind writes the date, formatted against today with the "EEE MMM dd" pattern,
 * only when the row view is a TextView. A click reports the row's adapter position.
 */
package com.cynenix.theme.datepicker.verticaldatepicker

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.theme.formatter.DateFormatter
import com.cynenix.tools.doOnSingleClick
import org.threeten.bp.LocalDate

internal class VerticalDateViewHolder(
    private val containerView: View,
    private val formatter: DateFormatter,
    private val clickListener: (Int) -> Unit
) : RecyclerView.ViewHolder(containerView) {

    init {
        // The position is read when the click fires, so a recycled row reports the date it
        // currently shows.
        containerView.doOnSingleClick(2000) { clickListener(bindingAdapterPosition) }
    }

    fun bind(date: LocalDate, today: LocalDate) {
        (containerView as? TextView)?.text = formatter.formatSmartWithPattern(
            date,
            today,
            pattern = "EEE MMM dd"
        )
    }
}
