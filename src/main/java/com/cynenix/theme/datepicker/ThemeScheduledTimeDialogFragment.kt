/*
 * Shows a bottom sheet for picking a departure or arrival date and time, seeded from fragment
 * arguments that the nested Builder writes. onViewCreated turns those arguments into a
 * PickerScheduledTime, fills the time and date pickers, selects tab 0 for departure or tab 1 for
 * arrival, and wires the buttons. Apply and use-current-time read the pickers back as an
 * OffsetDateTime in the system default zone, wrap it in a PickerScheduledTime and pass it to the
 * listener before dismissing. The date row can open a MaterialDatePicker, whose UTC-millisecond
 * selection is written back to the date picker. The listener is held only in a field that
 * Builder.create sets, not in the arguments.
 */
package com.cynenix.theme.datepicker

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeScheduledTimeDialogFragmentBinding
import com.cynenix.theme.extensions.getTime
import com.cynenix.theme.extensions.setDivider
import com.cynenix.theme.extensions.setTime
import com.cynenix.tools.viewbindingdelegate.viewBinding

import kotlin.math.abs

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

class ThemeScheduledTimeDialogFragment : BottomSheetDialogFragment() {

    /**
     * Builder.create writes these keys and getScheduledTimeFromArguments reads them back, so the
     * two must stay in step.
     */
    companion object {
        private const val TYPE_KEY = "scheduledTimeType"
        private const val DATE_KEY = "scheduledTimeDateTime"
        private const val CURRENT_TIME_KEY = "showCurrentTimeButton"
    }

    /**
     * CURRENT only travels through the arguments; getSelectedTabType yields only ARRIVAL or
     * DEPARTURE.
     */
    private enum class ScheduledTimeType { ARRIVAL, DEPARTURE, CURRENT }

    private val binding by viewBinding(ThemeScheduledTimeDialogFragmentBinding::bind)

    /**
     * The no-op default lets apply run without failing when no listener was set.
     */
    private var scheduledTimeListener: (scheduledTime: PickerScheduledTime) -> Unit = {}

    /**
     * Both directions of the MaterialDatePicker conversion use this one zone, because that picker
     * works in epoch milliseconds at UTC midnight.
     */
    private val utc = ZoneId.ofOffset("UTC", ZoneOffset.UTC)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.theme_scheduled_time_dialog_fragment, container)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).also {
            // Expand dialog to max height we need
            it.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dividerHeight = view.context.resources.getDimensionPixelSize(R.dimen.theme_list_divider_height)
        val dividerColor = ColorDrawable(ContextCompat.getColor(view.context, R.color.theme_layoutDivider))
        binding.scheduledTimePicker.setDivider(dividerHeight, dividerColor)

        // Missing or unreadable arguments give a CurrentTime at now.
        val selectedTime = getScheduledTimeFromArguments()

        // Set the initial time for the pickers
        if (selectedTime is PickerScheduledTime.DepartureTime) {
            setTimeAndDatePickerValue(selectedTime.dateTime)
        } else if (selectedTime is PickerScheduledTime.ArrivalTime) {
            setTimeAndDatePickerValue(selectedTime.dateTime)
        } else if (
            selectedTime is PickerScheduledTime.CurrentTime ||
            selectedTime is PickerScheduledTime.LaterTime ||
            selectedTime is PickerScheduledTime.EarlierTime
        ) {
            // if current time or the currently selected time is now, set it to now
            setTimeAndDatePickerValue(OffsetDateTime.now())
        }

        binding.scheduledDatePicker.setDateClickListener(::openMaterialDatePicker)

        // Without arguments the button is shown; Builder always writes the flag, so normally its
        // value decides.
        val showCurrentTimeButton = arguments?.getBoolean(CURRENT_TIME_KEY) ?: true
        binding.useCurrentTimeButton.run {
            isVisible = showCurrentTimeButton
            // With currentTime true the picker values are ignored and now is used, so the minute
            // difference is 0 and the result is a CurrentTime.
            setOnClickListener { applySelectedTime(currentTime = true) }
        }

        binding.scheduledButtonApply.setOnClickListener { applySelectedTime() }

        // Both buttons shift whatever the pickers show, so repeated taps accumulate.
        binding.thirtyMinAgoButton.setOnClickListener { moveThirtyMinutes(ThirtyMinuteOffset.MINUS_30) }
        binding.inThirtyMinButton.setOnClickListener { moveThirtyMinutes(ThirtyMinuteOffset.PLUS_30) }

        // Select current tab type
        if (
            selectedTime is PickerScheduledTime.DepartureTime ||
            selectedTime is PickerScheduledTime.CurrentTime ||
            selectedTime is PickerScheduledTime.LaterTime ||
            selectedTime is PickerScheduledTime.EarlierTime
        ) {
            binding.scheduledTypeTablayout.getTabAt(0)?.select()
        } else if (selectedTime is PickerScheduledTime.ArrivalTime) {
            binding.scheduledTypeTablayout.getTabAt(1)?.select()
        }
    }

    // Dismiss the dialog and save the selected time
    private fun applySelectedTime(currentTime: Boolean = false) {
        // Clearing focus of picker to make sure the value is set
        binding.scheduledTimePicker.clearFocus()

        // The listener is never written to the arguments; the instance is retained across a
        // configuration change, so it keeps the listener then.
        scheduledTimeListener(createScheduledTime(currentTime))
        dismissAllowingStateLoss()
    }

    // Add or subtract 30 minutes from the current time
    private fun moveThirtyMinutes(thirtyMinuteOffset: ThirtyMinuteOffset) {
        // Date and time are combined before shifting, so 23:45 plus 30 minutes becomes 00:15 and
        // the date picker moves to the next day.
        val currentTime = getSelectedDateTime()
        val newTime = if (thirtyMinuteOffset == ThirtyMinuteOffset.PLUS_30) {
            currentTime.plusMinutes(30)
        } else {
            currentTime.minusMinutes(30)
        }
        binding.scheduledTimePicker.setTime(newTime.toLocalTime())
        binding.scheduledDatePicker.setDate(newTime.toLocalDate())
    }

    // Restore the scheduled time. If no time is found, set the current time
    private fun getScheduledTimeFromArguments(): PickerScheduledTime {
        // API 33 and later use the typed getSerializable, older releases cast the result; a
        // missing or wrong-typed value falls back to CURRENT.
        val timeType = arguments?.run {
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(
                    TYPE_KEY,
                    ScheduledTimeType::class.java
                )
            } else {
                getSerializable(TYPE_KEY)
            } as? ScheduledTimeType)
        } ?: ScheduledTimeType.CURRENT

        // Falls back to now; for CURRENT the stored date is ignored anyway.
        val dateTime = arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(DATE_KEY, OffsetDateTime::class.java)
            } else {
                getSerializable(DATE_KEY) as? OffsetDateTime
            }
        } ?: OffsetDateTime.now()

        // CURRENT discards any stored date and takes the time at the moment of reading.
        return when (timeType) {
            ScheduledTimeType.ARRIVAL -> PickerScheduledTime.ArrivalTime(dateTime)
            ScheduledTimeType.DEPARTURE -> PickerScheduledTime.DepartureTime(dateTime)
            ScheduledTimeType.CURRENT -> PickerScheduledTime.CurrentTime(OffsetDateTime.now())
        }
    }

    private fun setTimeAndDatePickerValue(dateTime: OffsetDateTime) {
        binding.scheduledTimePicker.setTime(dateTime.toLocalTime())
        // The 12- or 24-hour display follows the device setting every time the pickers are filled.
        binding.scheduledTimePicker.setIs24HourView(DateFormat.is24HourFormat(context))

        binding.scheduledDatePicker.setDate(dateTime.toLocalDate())
    }

    // Create the PickerScheduledTime object from the selected date, time and tab type
    private fun createScheduledTime(currentTime: Boolean): PickerScheduledTime {
        val selectedDateTime = if (currentTime) OffsetDateTime.now() else getSelectedDateTime()
        // MINUTES.between counts whole minutes and abs drops the direction, so a picker value of
        // 10:00 with now at 10:00:40 gives 0 and is treated as the current time.
        val difference = abs(ChronoUnit.MINUTES.between(
            selectedDateTime, OffsetDateTime.now()
        ))

        return if (difference < 1) {
            // The flag is true when the arrival tab is selected, so the arrive-or-depart choice
            // survives even when the time is now.
            PickerScheduledTime.CurrentTime(OffsetDateTime.now(), getSelectedTabType() == ScheduledTimeType.ARRIVAL)
        } else {
            when (getSelectedTabType()) {
                ScheduledTimeType.ARRIVAL -> PickerScheduledTime.ArrivalTime(selectedDateTime)
                ScheduledTimeType.DEPARTURE -> PickerScheduledTime.DepartureTime(selectedDateTime)
                ScheduledTimeType.CURRENT -> PickerScheduledTime.CurrentTime(OffsetDateTime.now())
            }
        }
    }

    // Create OffsetDateTime from time and date pickers
    private fun getSelectedDateTime(): OffsetDateTime {
        val date = binding.scheduledDatePicker.getDate()
        val time = binding.scheduledTimePicker.getTime()
        // The offset comes from the zone rules for that exact local date and time, so a date
        // across a daylight-saving change gets that date's offset rather than today's.
        val zoneId = ZoneId.systemDefault()
        val localDateTime = LocalDateTime.of(date, time)
        return OffsetDateTime.of(localDateTime, zoneId.rules.getOffset(localDateTime))
    }

    /**
     * Any position other than 1, including -1 when no tab is selected, maps to DEPARTURE.
     */
    private fun getSelectedTabType() = if (binding.scheduledTypeTablayout.selectedTabPosition == 1) {
        ScheduledTimeType.ARRIVAL
    } else {
        ScheduledTimeType.DEPARTURE
    }

    // Open the material date picker
    fun openMaterialDatePicker(currentDate: LocalDate) {
        // The local date becomes midnight UTC in epoch milliseconds, the form MaterialDatePicker
        // uses for selections; day D turns into D at 00:00Z.
        val today = ZonedDateTime.of(currentDate.atStartOfDay(), utc)
            .withZoneSameLocal(utc)
            .toInstant()
            .toEpochMilli()

        // Only the opening month is set, so any date can be chosen.
        val constraintsBuilder = CalendarConstraints.Builder()
            .setOpenAt(today)

        val datePicker =
            MaterialDatePicker.Builder.datePicker()
                .setSelection(today)
                .setCalendarConstraints(constraintsBuilder.build())
                .setTheme(R.style.ThemeMaterialCalendarTheme)
                .build()

        // On confirm, the selected day's UTC-midnight milliseconds are passed to updateDate.
        datePicker.addOnPositiveButtonClickListener(MaterialPickerOnPositiveButtonClickListener(::updateDate))
        // The child fragment manager ties the calendar to this sheet's lifecycle.
        datePicker.show(childFragmentManager, null)
    }

    private fun updateDate(newDate: Long) {
        // Reading the instant in UTC reverses openMaterialDatePicker; in a zone west of UTC,
        // midnight UTC would fall on the previous local day.
        val updatedDate = ZonedDateTime.ofInstant(Instant.ofEpochMilli(newDate), utc)

        binding.scheduledDatePicker.setDate(
            LocalDate.of(updatedDate.year, updatedDate.month, updatedDate.dayOfMonth)
        )
    }

    /**
     * Collects the listener and initial time, then builds and shows the fragment under a fixed
     * tag.
     */
    class Builder {
        private val tag = ThemeScheduledTimeDialogFragment::class.java.simpleName
        /**
         * The default opens the sheet at now on the departure tab.
         */
        private var initialScheduledTime: PickerScheduledTime =
            PickerScheduledTime.CurrentTime(OffsetDateTime.now())

        private var scheduledTimeListener: ((scheduledTime: PickerScheduledTime) -> Unit) = {}
        private var showCurrentTimeButton = true

        fun setScheduledTimeListener(listener: ((scheduledTime: PickerScheduledTime) -> Unit)): Builder = apply {
            this.scheduledTimeListener = listener
        }

        fun setScheduledTime(scheduledTime: PickerScheduledTime): Builder = apply {
            this.initialScheduledTime = scheduledTime
        }

        /**
         * The listener is copied straight into the new instance, so it exists only in memory.
         */
        fun create() = ThemeScheduledTimeDialogFragment().apply {
            scheduledTimeListener = this@Builder.scheduledTimeListener
            // A retained instance outlives a configuration change, which keeps the in-memory
            // listener alive.
            @Suppress("DEPRECATION")
            retainInstance = true
            arguments = Bundle().apply {
                // Only Departure and Arrival store a date; the other three kinds store type
                // CURRENT alone and reopen at now.
                when (initialScheduledTime) {
                    is PickerScheduledTime.DepartureTime -> saveBundle(this, initialScheduledTime.dateTime, ScheduledTimeType.DEPARTURE)
                    is PickerScheduledTime.ArrivalTime -> saveBundle(this, initialScheduledTime.dateTime, ScheduledTimeType.ARRIVAL)
                    is PickerScheduledTime.CurrentTime,
                    is PickerScheduledTime.LaterTime,
                    is PickerScheduledTime.EarlierTime -> putSerializable(TYPE_KEY, ScheduledTimeType.CURRENT)
                }

                // Written every time, so the fragment reads an explicit value instead of a
                // default.
                putBoolean(CURRENT_TIME_KEY, showCurrentTimeButton)
            }
        }

        /**
         * Stores both date and type so the fragment can rebuild the matching PickerScheduledTime.
         */
        private fun saveBundle(bundle: Bundle, dateTime: OffsetDateTime, type: ScheduledTimeType) {
            bundle.run {
                putSerializable(DATE_KEY, dateTime)
                putSerializable(TYPE_KEY, type)
            }
        }

        fun show(activity: AppCompatActivity) {
            // A fragment already added under this tag blocks a second sheet, so repeated calls
            // open only one.
            val existing = activity.supportFragmentManager.findFragmentByTag(tag)
            if (existing == null || !existing.isAdded) {
                create().show(activity.supportFragmentManager, tag)
            }
        }
    }
}
