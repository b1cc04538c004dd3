/*
 * Supplies RecyclerView rows for a near-endless run of days centred on the current date. No dates
 * are stored: each row's date is computed from its position as an offset from minDate, bound
 * against today for formatting, and each holder gets the click callback that reports its adapter
 * position.
 */
package com.cynenix.theme.datepicker.verticaldatepicker

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.theme.R
import com.cynenix.theme.formatter.DateFormatter
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit

@SuppressLint("NotifyDataSetChanged")
internal class ThemeVerticalDateAdapter(
    private val formatter: DateFormatter,
    private val onItemClickListener: (position: Int) -> Unit
) : RecyclerView.Adapter<VerticalDateViewHolder>() {

    private val today: LocalDate = LocalDate.now()
    /**
     * Int.MAX_VALUE / 2L is 1073741823 days, taken on both sides of now, so the whole span still
     * fits an Int count.
     */
    val minDate = LocalDate.now().minusDays(Int.MAX_VALUE / 2L)
    private val maxDate = LocalDate.now().plusDays(Int.MAX_VALUE / 2L)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VerticalDateViewHolder =
        VerticalDateViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.theme_item_vertical_date, parent, false),
            formatter = formatter,
            clickListener = onItemClickListener
        )

    /**
     * Counts both ends: 2 × 1073741823 + 1 gives 2147483647, exactly Int.MAX_VALUE.
     */
    override fun getItemCount(): Int =
        minDate.until(maxDate, ChronoUnit.DAYS).toInt() + 1

    /**
     * Position p maps to minDate plus p − 1 days, so position 1 is minDate and position 0 is the
     * day before it.
     */
    fun getItem(position: Int): LocalDate = minDate.plusDays((position - 1).toLong())

    override fun onBindViewHolder(holder: VerticalDateViewHolder, position: Int) {
        holder.bind(getItem(position), today)
    }
}
