/*
 * Robolectric tests that show the theme's scheduled-time dialog and date picker inside a themed
 * host activity, drive their views by clicks and check what their listeners receive. Each test
 * builds the activity, shows the dialog through its fragment manager, and idles the main looper so
 * the fragment's view exists before it is touched. It idles again after the final click so the
 * result reaches the listener. The date test swaps the JVM default time zone and restores the old
 * one in finally, so later tests keep their zone.
 */
package com.cynenix.theme.datepicker

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatActivity
import com.cynenix.theme.R
import com.jakewharton.threetenabp.AndroidThreeTen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemeScheduledTimeDialogFragmentTest {

    /**
     * Sets the app theme before super.onCreate, so the theme is already in place when the dialogs
     * inflate their views in this activity.
     */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.ThemeCynenix)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun `the scheduled-time dialog returns the picked departure time`() {
        // ThreeTenABP must load its time-zone data before OffsetDateTime.now and
        // ZoneId.systemDefault can be used.
        AndroidThreeTen.init(RuntimeEnvironment.getApplication())
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        var picked: PickerScheduledTime? = null
        val dialog = ThemeScheduledTimeDialogFragment.Builder()
            .setScheduledTime(PickerScheduledTime.DepartureTime(OffsetDateTime.now().plusDays(2)))
            .setScheduledTimeListener { picked = it }
            .create()
        dialog.show(host.supportFragmentManager, "time")
        // Runs the pending fragment transaction, without which requireView would throw.
        shadowOf(Looper.getMainLooper()).idle()

        dialog.requireView().findViewById<TimePicker>(R.id.scheduled_time_picker).apply {
            hour = 14
            minute = 30
        }
        // Two "+30 min" taps move the time and keep the day picked.
        dialog.requireView().findViewById<android.view.View>(R.id.in_thirty_min_button).performClick()
        dialog.requireView().findViewById<android.view.View>(R.id.in_thirty_min_button).performClick()
        dialog.requireView().findViewById<android.view.View>(R.id.scheduled_button_apply).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(picked is PickerScheduledTime.DepartureTime)
        // The returned instant is viewed in the system default zone so that its hour and minute
        // can be compared with the values set on the picker.
        val local = picked!!.dateTime.atZoneSameInstant(ZoneId.systemDefault())
        // Worked example: 14:30 set on the picker plus two 30-minute steps gives 15:30.
        assertEquals(15 to 30, local.hour to local.minute)
        assertEquals(LocalDate.now().plusDays(2), local.toLocalDate())
    }

    @Test
    fun `the date picker returns the set day west of UTC`() {
        val zone = TimeZone.getDefault()
        // A zone behind UTC; the assertion below requires that the day 1990, 4, 17 comes back
        // unchanged there.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
            var picked: Triple<Int, Int, Int>? = null
            ThemeDatePicker.Builder()
                .setDate(1990, 4, 17)
                .setSelectedTimeListener { year, month, day -> picked = Triple(year, month, day) }
                .create()
                .show(host.supportFragmentManager, "date")
            shadowOf(Looper.getMainLooper()).idle()
            // The builder's result is not kept, so the dialog is found again by the "date" tag it
            // was shown under; requireDialog reaches the confirm button inside the dialog's
            // window.
            val dialog = host.supportFragmentManager.findFragmentByTag("date") as androidx.fragment.app.DialogFragment
            dialog.requireDialog().findViewById<android.view.View>(R.id.confirm_button).performClick()

            assertEquals(Triple(1990, 4, 17), picked)
        } finally {
            // Restores the saved default zone, even after a failed assertion.
            TimeZone.setDefault(zone)
        }
    }
}
