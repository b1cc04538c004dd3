/*
 * A MaterialDatePicker dialog is wrapped with a year, month and day interface. Builder collects a
 * listener and a date, then create() assigns both to a new instance. Assigning the calendar runs
 * its setter, which rebuilds the dialog so its selection is that date. On confirm, the picked UTC
 * millis are split back into year, zero-based month and day and passed to the listener.
 */
package com.cynenix.theme.datepicker

import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.MaterialDatePicker
import com.cynenix.theme.R
import java.util.Calendar
import java.util.TimeZone

class ThemeDatePicker {
    /**
     * The setter rebuilds the dialog because the selection is fixed when MaterialDatePicker is
     * built; the initializer value bypasses the setter.
     */
    private var calendar = Calendar.getInstance()
        set(value) {
            field = value
            dialog = createCalendarDialog()
        }

    private var selectedTimeListener: ((year: Int, month: Int, day: Int) -> Unit)? = null

    /**
     * Must stay below calendar, since its initializer reads calendar; this first dialog uses the
     * current date until create() replaces it.
     */
    private var dialog = createCalendarDialog()

    private fun createCalendarDialog(): MaterialDatePicker<Long> {
        // The picker works in UTC days, so the calendar's day is handed over as its UTC midnight.
        val selection = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            // clear() zeroes the time fields so the millis fall exactly on midnight rather than
            // keeping the current clock time.
            clear()
            set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        }
        val builder = MaterialDatePicker.Builder
                .datePicker()
                .setSelection(selection.timeInMillis)
                .setTheme(R.style.ThemeMaterialDatePickerTheme)

        return builder.build().apply {
            addOnPositiveButtonClickListener {
                // A fresh Calendar in UTC converts the picked millis; month is
                // zero-based as in Calendar.MONTH.
                val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                calendar.timeInMillis = it
                // The listener is read at click time, so a null listener makes confirming do
                // nothing; for example, a day in March arrives as month 2.
                selectedTimeListener?.invoke(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
            }
        }
    }

    class Builder {
        private var selectedTimeListener: ((year: Int, month: Int, day: Int) -> Unit)? = null
        /**
         * Starts at now in the default zone; setDate overwrites only year, month and day, and a
         * lenient Calendar rolls an out-of-range day into the next month.
         */
        private val calendar = Calendar.getInstance()

        fun setSelectedTimeListener(listener: (year: Int, month: Int, day: Int) -> Unit): Builder {
            selectedTimeListener = listener
            return this
        }

        fun setDate(year: Int, month: Int, day: Int) = apply {
            calendar[Calendar.YEAR] = year
            calendar[Calendar.MONTH] = month
            calendar[Calendar.DAY_OF_MONTH] = day
        }

        fun create() = ThemeDatePicker().also {
            it.selectedTimeListener = selectedTimeListener
            // This shares the Builder's Calendar object, but the dialog has already captured its
            // millis, so later setDate calls do not change it.
            it.calendar = calendar
        }
    }

    fun show(manager: FragmentManager, tag: String) = dialog.show(manager, tag)
}
