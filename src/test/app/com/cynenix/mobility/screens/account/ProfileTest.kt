/*
 * Checks the profile forms: the complete-profile screen shown after a new user signs in, the
 * account tab's profile with its edit mode, and account deletion through to the goodbye screen.
 * Fields are UserValidationInputView rows found by id among the shown views. Text fields are typed
 * into through their inner editor, while birth date, gender and country open pickers when their
 * editor takes the focus. The date picker and the gender sheet are dialog fragments in the profile
 * fragment's child manager. The country picker is an activity whose result the test hands back to
 * the profile by hand.
 */
package com.cynenix.mobility.screens.account

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.R
import com.cynenix.mobility.screens.SignedInUser
import com.cynenix.mobility.screens.account.AccountScreens.accountTab
import com.cynenix.mobility.screens.account.AccountScreens.clickRow
import com.cynenix.mobility.screens.account.AccountScreens.shown
import com.cynenix.mobility.screens.account.AccountScreens.type
import com.cynenix.theme.actionsheet.ActionSheetListDialogFragment
import com.cynenix.theme.actionsheet.ActionSheetRecyclerView
import com.cynenix.theme.selectcountry.SelectCountryActivity
import com.cynenix.user.screens.UserProfileFragment
import com.cynenix.user.screens.UserValidationInputView
import com.cynenix.user.screens.completeprofile.CompleteProfileActivity
import com.meltarel.account.goodbye.GoodbyeActivity
import com.meltarel.account.ui.account.delete.DeleteAccountActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileTest {

    private val backend = SignedInUser.backend()
    /**
     * Launched for each test instance, after that instance's own backend, so the two tests share
     * no signed-in user.
     */
    private val main = AccountScreens.launch()

    /**
     * shown takes its view type from this declared return type, so a view of that id with another
     * type fails the cast.
     */
    private fun field(screen: Activity, id: Int): UserValidationInputView = shown(screen, id)

    /**
     * single requires exactly one visible profile fragment in the screen's fragment manager.
     */
    private fun profileFragment(screen: FragmentActivity): Fragment =
        screen.supportFragmentManager.fragments.filterIsInstance<UserProfileFragment>().single { it.isVisible }

    /** Taps a field the profile opens a picker for (its editor takes the focus). */
    private fun tap(screen: Activity, id: Int) {
        // For these fields the editor's focus, not a click, opens the picker.
        field(screen, id).findViewById<EditText>(R.id.text).requestFocus()
        SignedInUser.awaitUntil { true }
    }

    /** Opens the profile's country picker. */
    private fun countries(screen: Activity): SelectCountryActivity {
        tap(screen, R.id.country)
        var pick: Intent? = null
        // The profile starts the picker for a result; the test takes that request from the queue
        // and starts it as the picker activity.
        SignedInUser.awaitUntil { shadowOf(screen).nextStartedActivityForResult?.intent.also { pick = it } != null }
        return SignedInUser.start(pick!!) as SelectCountryActivity
    }

    /** Picks the country's row and hands the picker's result back to the profile. */
    private fun pickCountry(screen: Activity, countries: SelectCountryActivity, name: String) {
        // The picker finishes once a row is picked; this is asserted before its result is passed
        // back.
        clickRow(shown(countries, R.id.list), name)
        assertTrue(countries.isFinishing)
        // The picker's own intent stands as the request, so the profile gets the picker's result
        // code and data as the answer to its pending request.
        shadowOf(screen).receiveResult(countries.intent, shadowOf(countries).resultCode, shadowOf(countries).resultIntent)
    }

    @Test
    fun `signing in asks for the whole profile, then the profile shows it, refuses an emptied name and saves a change`() {
        // signIn returns the complete-profile intent that the sign-in started; starting it opens
        // that screen.
        val complete = SignedInUser.start(AccountScreens.signIn(backend, main, "rosa@example.com")) as CompleteProfileActivity
        SignedInUser.awaitUntil { field(complete, R.id.firstname).isShown }
        // The labels are read in form order. The phone and postcode labels come from resources,
        // and the others are compared as plain English text.
        val labels = listOf(R.id.firstname, R.id.lastname, R.id.birthDate, R.id.gender, R.id.email, R.id.phone,
            R.id.streetAddress, R.id.streetNumber, R.id.postcode, R.id.city, R.id.country).map { field(complete, it).label.toString() }
        assertEquals(listOf("First name", "Last name", "Date of birth", "Gender", "Email", main.getString(R.string.mmp_global_textfieldLabel_phone),
            "Street", "House number", main.getString(R.string.mmp_global_textfieldLabel_postcode), "City", "Country"), labels)
        // The email field comes filled in from the sign-in.
        assertEquals("rosa@example.com", field(complete, R.id.email).text)
        val save = shown<View>(complete, R.id.saveProfileButton)
        assertEquals("Save", (save as android.widget.TextView).text.toString())

        // Nothing filled in: refused, the screen stays.
        save.performClick()
        // With every field empty, the first name shows the required-field error.
        assertEquals("Please fill in this field.", field(complete, R.id.firstname).error.toString())
        assertFalse(complete.isFinishing)
        SignedInUser.checkScreen(complete)

        type(field(complete, R.id.firstname), "Rosa")
        type(field(complete, R.id.lastname), "Bauer")
        type(field(complete, R.id.phone), "+4930123456")
        type(field(complete, R.id.streetAddress), "Marienplatz")
        type(field(complete, R.id.streetNumber), "1")
        type(field(complete, R.id.postcode), "80331")
        type(field(complete, R.id.city), "München")
        // The date picker is confirmed without a choice, so the birth date is whatever the picker
        // opens on.
        tap(complete, R.id.birthDate)
        // The date picker lives in the profile fragment's child fragments under its tag.
        val picker = profileFragment(complete).childFragmentManager.findFragmentByTag("date-picker") as DialogFragment
        picker.requireDialog().findViewById<View>(R.id.confirm_button).performClick()
        tap(complete, R.id.gender)
        // single checks that the gender sheet is the only action sheet open.
        val genders = profileFragment(complete).childFragmentManager.fragments.filterIsInstance<ActionSheetListDialogFragment>().single()
        SignedInUser.checkScreen(genders.requireDialog().window!!.decorView)
        clickRow(AccountScreens.ofType<ActionSheetRecyclerView>(genders.requireView()), main.getString(R.string.user_profile_edit_select_gender_female))
        genders.requireView().findViewById<View>(R.id.secondaryButton).performClick()
        // After the sheet's secondary button, the gender field holds the female label.
        assertEquals(main.getString(R.string.user_profile_edit_select_gender_female), field(complete, R.id.gender).text)
        val countries = countries(complete)
        SignedInUser.checkScreen(countries)
        pickCountry(complete, countries, "Netherlands")
        // Reopened, the picker shows its check on Netherlands and on no other row.
        val again = countries(complete)
        val list = shown<RecyclerView>(again, R.id.list)
        // Waits until the Netherlands row is among the list's current children, so the check below
        // sees it.
        SignedInUser.awaitUntil { (0 until list.childCount).any { "Netherlands" in SignedInUser.texts(list.getChildAt(it)) } }
        // The rows with a shown end icon are mapped to their texts: exactly one such row, reading
        // Netherlands, is expected among the rows on screen.
        assertEquals(listOf(listOf("Netherlands")), (0 until list.childCount).map(list::getChildAt)
            .filter { it.findViewById<View>(R.id.iconEnd).isShown }.map(SignedInUser::texts))
        // Back at the top, clickRow can search downward from the first row, since it only scrolls
        // down.
        list.scrollToPosition(0)
        pickCountry(complete, again, "Germany")
        assertEquals("Germany", field(complete, R.id.country).text)

        save.performClick()
        // With every required field now set, saving closes the screen.
        SignedInUser.awaitUntil { complete.isFinishing }

        // The account tab's profile shows what was saved.
        clickRow(accountTab(main), main.getString(R.string.mmp_account_mainScreen_profile))
        // The last name in the field is the sign that the saved profile has reached the form.
        SignedInUser.awaitUntil { field(main, R.id.lastname).text == "Bauer" }
        assertEquals(listOf("Rosa", "Bauer", "Marienplatz", "München", "Germany"),
            listOf(R.id.firstname, R.id.lastname, R.id.streetAddress, R.id.city, R.id.country).map { field(main, it).text })
        SignedInUser.checkScreen(main)
        SignedInUser.savePng(main.window.decorView, "profile")

        // The edit menu item makes the profile editable, and done saves.
        shadowOf(main).clickMenuItem(R.id.action_menu_edit)
        type(field(main, R.id.lastname), "")
        shadowOf(main).clickMenuItem(R.id.action_menu_done)
        // An emptied last name is refused with the same required-field error.
        assertEquals("Please fill in this field.", field(main, R.id.lastname).error.toString())
        SignedInUser.checkScreen(main)
        type(field(main, R.id.lastname), "Bauer-Klein")
        // A valid save closes the profile: the wait below ends when no visible profile fragment
        // remains.
        shadowOf(main).clickMenuItem(R.id.action_menu_done)
        // Saved, the profile closes; opened again it shows the change.
        SignedInUser.awaitUntil { main.supportFragmentManager.fragments.none { it is UserProfileFragment && it.isVisible } }
        // Reopened from the account list, the field shows the new name and no error.
        clickRow(shown<RecyclerView>(main, R.id.recyclerView), main.getString(R.string.mmp_account_mainScreen_profile))
        SignedInUser.awaitUntil { field(main, R.id.lastname).text == "Bauer-Klein" }
        assertNull(field(main, R.id.lastname).error)

        // Only the street changed: opened again, the rest of the address is kept.
        shadowOf(main).clickMenuItem(R.id.action_menu_edit)
        // Only the street is typed over in this edit.
        type(field(main, R.id.streetAddress), "Sendlinger Straße")
        shadowOf(main).clickMenuItem(R.id.action_menu_done)
        SignedInUser.awaitUntil { main.supportFragmentManager.fragments.none { it is UserProfileFragment && it.isVisible } }
        clickRow(shown<RecyclerView>(main, R.id.recyclerView), main.getString(R.string.mmp_account_mainScreen_profile))
        SignedInUser.awaitUntil { field(main, R.id.streetAddress).text == "Sendlinger Straße" }
        // The postcode, city and country keep the values from the complete-profile step.
        assertEquals(listOf("80331", "München", "Germany"), listOf(R.id.postcode, R.id.city, R.id.country).map { field(main, it).text })
    }

    @Test
    fun `deleting the account from the profile ends on the goodbye screen`() {
        // The profile is left to complete later.
        AccountScreens.signIn(backend, main, "otto@example.com")
        // Without a completed profile, the account tab still offers the profile and its delete
        // button.
        clickRow(accountTab(main), main.getString(R.string.mmp_account_mainScreen_profile))
        lateinit var delete: View
        SignedInUser.awaitUntil { shown<View>(main, R.id.buttonDeleteAccount).also { delete = it }.isShown }
        assertEquals("Delete account", (delete as android.widget.TextView).text.toString())
        SignedInUser.checkScreen(main)
        delete.performClick()
        // The delete button opens a separate deletion screen, whose content is awaited before it
        // is checked.
        val deletion = SignedInUser.next<DeleteAccountActivity>(main)
        SignedInUser.awaitUntil { SignedInUser.texts(shown(deletion, R.id.contentContainer)).isNotEmpty() }
        SignedInUser.checkScreen(deletion)
        shown<View>(deletion, R.id.buttonDelete).performClick()
        // The confirmation asks once more; confirmed, the account is deleted.
        lateinit var confirmation: Fragment
        // The deletion screen's confirmation is a dialog fragment found by its tag and clicked
        // once it is resumed.
        SignedInUser.awaitUntil { AccountScreens.fragment(deletion, "TagDeleteConfirmation").also { confirmation = it }.isResumed }
        SignedInUser.checkScreen((confirmation as DialogFragment).requireDialog().window!!.decorView)
        confirmation.requireView().findViewById<View>(R.id.primaryButton).performClick()
        // After the confirmation, the next screen must be the goodbye screen, and the deletion
        // screen finishes.
        val goodbye = SignedInUser.next<Activity>(deletion)
        assertTrue(goodbye is GoodbyeActivity)
        SignedInUser.checkScreen(goodbye)
        assertTrue(deletion.isFinishing)
        // The backend must have received a DELETE on the signed-in user's own account.
        assertTrue(backend.requests().any { it.method == "DELETE" && it.path == "/account/v1/me" })
    }
}
