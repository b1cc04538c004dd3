/*
 * Shows the dialogs and opens the screens that a booking flow uses to check its prerequisites.
 * Each public overload turns its Fragment or Activity into a Context and FragmentManager. Private
 * helpers then choose the string resources and show a ThemeDialogFragment under the caller's tag.
 * The generic bounds require the host to implement ThemeDialogClickListener, or EnterPinListener
 * for PIN creation. requestPin and getPinFromResult work as a pair around PinActivity: the first
 * starts it for a result, and the second reads the PIN back out of the returned intent.
 */
package com.cynenix.msp.screens.prerequisites

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.cynenix.msp.R
import com.cynenix.pay.AddPaymentFlow
import com.cynenix.pay.screens.list.PaymentProfileListActivity
import com.cynenix.pay.screens.pin.CreatePinDialogFragment
import com.cynenix.pay.screens.pin.EnterPinListener
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.user.screens.UserProfileActivity

/**
 * Common intents/functions for prerequisites fulfillment for booking.
 */
object Prerequisites {

    /**
     * Uses the child fragment manager, so the dialog belongs to this fragment rather than to its
     * activity.
     */
    fun <F> showFulfillUserDialog(fragment: F, tag: String) where F : Fragment, F : ThemeDialogClickListener {
        showFulfillUserDialog(fragment.requireContext(), fragment.childFragmentManager, tag)
    }

    /**
     * Activity variant, which places the dialog in the activity's support fragment manager.
     */
    fun <A> showFulfillUserDialog(activity: A, tag: String) where A : AppCompatActivity, A : ThemeDialogClickListener {
        showFulfillUserDialog(activity, activity.supportFragmentManager, tag)
    }

    private fun showFulfillUserDialog(context: Context, fm: FragmentManager, tag: String) {
        showDialog(
            context, fm, tag,
            R.string.book_user_check_title,
            R.string.book_user_check_description,
            R.string.book_user_check_button_add,
            R.string.book_user_check_button_cancel
        )
    }

    /**
     * showEditMode defaults to true, so callers that omit it open the profile in edit mode.
     */
    fun showUserProfile(activity: Activity, showEditMode: Boolean = true) {
        activity.startActivity(UserProfileActivity.createIntent(activity, showEditMode))
    }

    fun showUserProfile(fragment: Fragment, showEditMode: Boolean = true) {
        showUserProfile(fragment.requireActivity(), showEditMode)
    }

    /**
     * A null title or description falls back to the default payment-profile texts in the private
     * overload.
     */
    fun <F> showCreatePaymentDialog(
        fragment: F,
        tag: String,
        @StringRes title: Int? = null,
        @StringRes description: Int? = null
    ) where F : Fragment, F : ThemeDialogClickListener {
        showCreatePaymentDialog(fragment.requireContext(), fragment.childFragmentManager, tag, title, description)
    }

    private fun showCreatePaymentDialog(
        context: Context,
        fm: FragmentManager,
        tag: String,
        @StringRes title: Int?,
        @StringRes description: Int?
    ) {
        // For example, a caller that passes only a title keeps that title and gets
        // book_paymentprofile_check_description as content. Both buttons always use the fixed
        // create and cancel strings.
        showDialog(
            context, fm, tag,
            title = title ?: R.string.book_paymentprofile_check_title,
            content = description ?: R.string.book_paymentprofile_check_description,
            posBtn = R.string.book_paymentprofile_check_button_create,
            negBtn = R.string.book_paymentprofile_check_button_cancel
        )
    }

    /**
     * Opens the payment profile list in the AddPaymentFlow.BOOKING flow.
     */
    fun showPaymentProfiles(activity: Activity) {
        val intent = PaymentProfileListActivity.createIntent(activity, AddPaymentFlow.BOOKING)
        activity.startActivity(intent)
    }

    fun showPaymentProfiles(fragment: Fragment) {
        showPaymentProfiles(fragment.requireActivity())
    }

    fun <F> showDriversLicenseValidationDialog(fragment: F, tag: String) where F : Fragment, F : ThemeDialogClickListener {
        showDriversLicenseValidationDialog(fragment.requireContext(), fragment.childFragmentManager, tag)
    }

    private fun showDriversLicenseValidationDialog(context: Context, fm: FragmentManager, tag: String) {
        showDialog(
            context, fm, tag,
            R.string.drivers_license_not_valid_dialog_title,
            R.string.drivers_license_not_valid_dialog_text,
            R.string.drivers_license_not_valid_dialog_positive_button,
            R.string.drivers_license_not_valid_dialog_negative_button
        )
    }

    fun <F> showPinCreationInfoDialog(fragment: F, tag: String) where F : Fragment, F : ThemeDialogClickListener {
        showPinCreationInfoDialog(fragment.requireContext(), fragment.childFragmentManager, tag)
    }

    private fun showPinCreationInfoDialog(context: Context, fm: FragmentManager, tag: String) {
        showDialog(
            context, fm, tag,
            R.string.book_pin_check_title,
            R.string.book_pin_check_description,
            R.string.book_pin_check_button_yes,
            R.string.book_pin_check_button_cancel
        )
    }

    /**
     * Returns the dialog that was just shown, so the caller can keep a reference to it.
     */
    fun <F> showPinCreationDialog(fragment: F, tag: String): CreatePinDialogFragment where F : Fragment, F : EnterPinListener {
        return showPinCreationDialog(fragment.childFragmentManager, tag)
    }

    private fun showPinCreationDialog(fm: FragmentManager, tag: String): CreatePinDialogFragment {
        val fragment = CreatePinDialogFragment()
        fragment.show(fm, tag)
        return fragment
    }

    /**
     * The same tag goes to createInstance and to show. It names the dialog in the fragment manager
     * and is also handed to the dialog itself.
     */
    private fun showDialog(context: Context, fm: FragmentManager, tag: String, @StringRes title: Int, @StringRes content: Int, @StringRes posBtn: Int, @StringRes negBtn: Int) {
        ThemeDialogFragment.createInstance(
                context.getString(title),
                context.getString(content),
                context.getString(posBtn),
                context.getString(negBtn),
                tag = tag
            )
            .show(fm, tag)
    }

    /**
     * Starting from the fragment delivers the result to that fragment's onActivityResult with
     * requestCode. RESULT_OK carries the PIN; RESULT_CANCELED carries none.
     */
    fun requestPin(fragment: Fragment, providerId: String, requestCode: Int) {
        fragment.startActivityForResult(
            PinActivity.createIntent(
                fragment.requireActivity(),
                providerId
            ), requestCode
        )
    }

    /**
     * Reads the extra that PinActivity.onPinEntered puts. Returns null when the intent has no
     * "pin" extra.
     */
    fun getPinFromResult(bundle: Intent): String? {
        return bundle.getStringExtra("pin")
    }
}
