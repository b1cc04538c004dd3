/*
 * Shows the theme's dialogs and action sheet in a hosting activity under Robolectric and checks
 * their content and what they report when tapped. The host implements both click listener
 * interfaces and records each report as a short string, so each test compares that list. Showing a
 * fragment and delivering a click both run on the main looper, so each step is followed by idling
 * it.
 */
package com.cynenix.theme

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.theme.actionsheet.ActionSheetConfig
import com.cynenix.theme.actionsheet.ActionSheetListDialogFragment
import com.cynenix.theme.actionsheet.ActionSheetListItem
import com.cynenix.theme.actionsheet.ActionSheetListType
import com.cynenix.theme.actionsheet.OnActionSheetClickListener
import com.cynenix.theme.widget.ThemeOneLineListItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemeDialogsTest {

    /** A screen that hosts the dialogs and records what they report. */
    class HostActivity : AppCompatActivity(), ThemeDialogClickListener, OnActionSheetClickListener {
        /**
         * Each entry names the kind of click followed by the tag or position, so one assertion
         * checks both.
         */
        val reported = mutableListOf<String>()

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so views inflated by the dialogs resolve the
            // theme's attributes.
            setTheme(R.style.ThemeCynenix)
            super.onCreate(savedInstanceState)
        }

        override fun onPrimaryClick(tag: String?, extra: Bundle?) {
            reported += "primary $tag"
        }

        override fun onSecondaryClick(tag: String?, extra: Bundle?) {
            reported += "secondary $tag"
        }

        override fun onItemSelected(position: Int) {
            reported += "item $position"
        }

        override fun onListItemClick(tag: String?, position: Int, extra: Bundle?) {
            reported += "row $position $tag"
        }
    }

    /**
     * setup takes the activity through create, start and resume, so fragments can be shown at
     * once.
     */
    private val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun `a dialog shows its title, text and buttons and reports the click with its tag`() {
        val dialog = ThemeDialogFragment.createInstance(
            titleText = "Delete card?",
            messageText = "The card is removed from your account.",
            primaryButtonText = "Delete",
            secondaryButtonText = "Keep",
            tag = "delete-card",
        )
        // The show tag equals the dialog tag here; the third test gives them different values.
        dialog.show(host.supportFragmentManager, "delete-card")
        idle()

        val view = dialog.requireView()
        assertEquals("Delete card?", view.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("The card is removed from your account.", view.findViewById<TextView>(R.id.message).text.toString())
        assertEquals("Keep", view.findViewById<TextView>(R.id.secondaryButton).text.toString())
        // Tapping the primary button reports onPrimaryClick with the dialog's tag and nothing
        // else.
        view.findViewById<TextView>(R.id.primaryButton).performClick()
        idle()

        assertEquals(listOf("primary delete-card"), host.reported)
    }

    @Test
    fun `the action sheet lists its items and reports the chosen one`() {
        val items = listOf("Share", "Rename", "Delete").map { ActionSheetListItem(primaryText = it) }
        val sheet = ActionSheetListDialogFragment.newInstance(ActionSheetConfig(ActionSheetListType.DEFAULT, items, "Ticket"))
        sheet.show(host.supportFragmentManager, "sheet")
        idle()

        val container = sheet.requireView().findViewById<android.view.ViewGroup>(R.id.bottomSheetContainer)
        // The list is the single RecyclerView among the container's direct children.
        val list = (0 until container.childCount).map(container::getChildAt).filterIsInstance<RecyclerView>().single()
        assertEquals(3, list.adapter!!.itemCount)
        // Measuring and laying out the list creates its view holders; without them
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // The third item has position 2 and is reported through onItemSelected.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()

        assertEquals(listOf("item 2"), host.reported)
    }

    @Test
    fun `a tapped row of a dialog reports the dialog's own tag`() {
        val dialog = ThemeDialogFragment.createInstance(
            titleText = "Pay with",
            tag = "pay-with",
            listItems = *arrayOf(ListItemContent(primaryText = "Visa", isClickable = true)),
        )
        dialog.show(host.supportFragmentManager, "dialog")
        idle()

        // The row is the single ThemeOneLineListItem among the body's direct children.
        dialog.requireView().findViewById<android.view.ViewGroup>(R.id.bodyContent)
            .let { body -> (0 until body.childCount).map(body::getChildAt).filterIsInstance<ThemeOneLineListItem>().single() }
            .performClick()

        // The reported tag is pay-with from createInstance, not the tag passed to show, and the
        // position is the row's index 0.
        assertEquals(listOf("row 0 pay-with"), host.reported)
    }
}
