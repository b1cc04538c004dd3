package com.cynenix.theme.datepicker.verticaldatepicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.theme.R
import com.cynenix.theme.dpToPx
import com.cynenix.theme.formatter.DateFormatter
import kotlin.properties.Delegates
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit

class ThemeVerticalDatePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val formatter = DateFormatter(resources)
    private val adapter = ThemeVerticalDateAdapter(formatter) { dateItemClicked(it) }
    private val verticalLayoutManager = VerticalLayoutManager(context, selectedDateOnScroll = {
        updateSelectedDateOnScroll(it)
    })

    private val recyclerView: RecyclerView =
        LayoutInflater.from(context).inflate(R.layout.theme_view_vertical_datepicker, this, true)
            .findViewById(R.id.vertical_recyclerview)

    /**
     * This holds an adapter position, not a date. Reading it before setDate assigns it throws.
     */
    private var selectedDate: Int by Delegates.notNull()

    private var dateClickListener: (LocalDate) -> Unit = {}

    init {
        initRecyclerView()
        setDate(LocalDate.now())
    }

    internal fun updateSelectedDateOnScroll(position: Int) {
        selectedDate = position
    }

    /**
     * Sets the initial date for the DatePicker
     */
    fun setDate(date: LocalDate) {
        // getItem subtracts one, so the date's position is one past its day offset from minDate;
        // the row before it goes to the top, which centres the date among the three rows shown.
        selectedDate = adapter.minDate.until(date, ChronoUnit.DAYS).toInt() + 1
        verticalLayoutManager.scrollToPositionWithOffset(
            selectedDate - 1,
            getScrollOffsetForDifferentDisplayFontSize().dpToPx()
        )
    }

    /**
     * Offset for the linear layout manager that depends on the display font size, which does not
     * change the screen density. Larger font sizes get a negative offset to keep the DatePicker
     * centered, smaller ones a positive offset.
     */
    private fun getScrollOffsetForDifferentDisplayFontSize(): Float {
        val scaleFactor = resources.configuration.fontScale
        return when {
            // At a font scale of 1.34 or more the offset grows with the scale. For example, 1.5
            // gives -9.75 dp.
            scaleFactor >= 1.34 -> (-6.5F) * scaleFactor
            scaleFactor >= 1.14 -> -5f
            else -> if (scaleFactor < LARGE_DISPLAY_SCALE_VALUE) {
                POSITIVE_OFFSET_FOR_SMALL_DISPLAY
            } else {
                POSITIVE_OFFSET_FOR_LARGE_DISPLAY
            }
        }
    }

    /**
     * Gets the current center date for the DatePicker
     */
    fun getDate(position: Int = selectedDate): LocalDate = adapter.getItem(position.coerceAtLeast(0))

    /**
     * Date click listener for the [ThemeVerticalDatePicker].
     */
    fun setDateClickListener(listener: (LocalDate) -> Unit) {
        dateClickListener = listener
    }

    /**
     * This must run before setDate in init, because scrolling needs the layout manager attached.
     */
    private fun initRecyclerView() = recyclerView.apply {
        adapter = this@ThemeVerticalDatePicker.adapter
        layoutManager = verticalLayoutManager
        overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        setHasFixedSize(true)
        // The snap helper pages through dates one item at a time and leaves one centred.
        PagerSnapHelper().attachToRecyclerView(this)
    }

    internal fun dateItemClicked(position: Int) {
        dateClickListener(getDate(position))
    }
}

private const val POSITIVE_OFFSET_FOR_SMALL_DISPLAY = 10f
private const val POSITIVE_OFFSET_FOR_LARGE_DISPLAY = 5f
private const val LARGE_DISPLAY_SCALE_VALUE = 1f
