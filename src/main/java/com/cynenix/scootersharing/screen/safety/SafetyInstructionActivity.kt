/*
 * Walks the user through safety instructions supplied by the view model, then starts a rental and
 * opens the active-booking screen. onCreate needs the prerequisite info and the provider
 * configuration from the launching intent. It wires the views and observes three view-model
 * streams: the current instruction, whether it is the last one, and the booking request. The
 * single button advances or starts the rental depending on the last-instruction flag. Each booking
 * emission drives the loading dialog, then either an error dialog picked by error kind or
 * navigation on success.
 */
package com.cynenix.scootersharing.screen.safety

import android.os.Bundle
import android.os.Parcelable
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.scootersharing.R
import com.cynenix.scootersharing.io.model.SafetyInstruction
import com.cynenix.scootersharing.io.model.response.BookingResponse
import com.cynenix.scootersharing.screen.PrerequisiteInfo
import com.cynenix.sharingmsp.screens.activebooking.SharingMspActiveBookingActivity
import com.cynenix.theme.ThemeButton
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.theme.getDrawableCompat
import com.cynenix.tools.Resource
import com.cynenix.ui.loading.LoadingDialog
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
internal class SafetyInstructionActivity : Hilt_SafetyInstructionActivity(), ThemeDialogClickListener {

    /**
     * Intent extra keys and dialog tags; onPrimaryClick matches a tag against TAG_SHOW_BOOKING to
     * choose its action.
     */
    companion object {
        private const val EXTRA_PREREQUISITE_CHECK_RESULT = "intent_prerequisite_check_result"
        private const val EXTRA_PREREQUISITE_CONFIGURATION = "intent_prerequisite_config"
        private const val TAG_SHOW_BOOKING = "show_booking"
        private const val TAG_ERROR_DIALOG = "error_dialog"
    }

    private val viewModel: SafetyInstructionViewModel by viewModels()
    private lateinit var tileTextView: TextView
    private lateinit var descriptionTextView: TextView
    private lateinit var imageView: ImageView
    private lateinit var button: ThemeButton
    /**
     * Held only while a booking request is loading, so it can be dismissed later; null until the
     * first LOADING emission.
     */
    private var loadingDialog: LoadingDialog? = null
    private lateinit var prerequisiteInfo: PrerequisiteInfo
    private lateinit var config: MspConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.scooter_sharing_activity_safety_instruction)
        // Both extras are required, and the safe cast means a missing extra or one of another
        // Parcelable type throws here and ends the screen in onCreate.
        prerequisiteInfo = intent.getParcelableExtra<Parcelable>(EXTRA_PREREQUISITE_CHECK_RESULT) as? PrerequisiteInfo
            ?: throw IllegalArgumentException("No prerequisite info in extras")
        config = intent.getParcelableExtra<Parcelable>(EXTRA_PREREQUISITE_CONFIGURATION) as? MspConfiguration
            ?: throw IllegalArgumentException("No providerId info in extras")
        findViewById<ImageView>(R.id.activitySafetyInstructionCancelButton).setOnClickListener { finish() }
        button = findViewById(R.id.activitySafetyInstructionButton)
        tileTextView = findViewById(R.id.activitySafetyInstructionTitle)
        descriptionTextView = findViewById(R.id.activitySafetyInstructionDescription)
        imageView = findViewById(R.id.activitySafetyInstructionImage)

        // Set before any click handler can run, so every start-rental request made through the
        // button has a provider id.
        viewModel.providerId = config.id

        button.setOnClickListener {
            // Comparing with true treats a null flag as "not last", so clicks call clickedNext
            // until the view model reports the final instruction.
            if (viewModel.lastInstruction.value == true) {
                viewModel.clickedStartRental(prerequisiteInfo)
            } else {
                viewModel.clickedNext()
            }
        }

        viewModel.safetyInstruction.observe(this) { instruction ->
            showSafetyInstruction(instruction)
        }

        viewModel.lastInstruction.observe(this) { isLastInstruction ->
            showRentalButton(isLastInstruction)
        }

        viewModel.booking.observe(this) { resource ->
            requestInProgress(resource.status == Resource.Status.LOADING)
            when (resource.status) {
                Resource.Status.ERROR -> {
                    // With a null cause nothing is shown; the loading dialog has already been
                    // dismissed above.
                    resource.cause?.apply { handleError(this) }
                }
                Resource.Status.SUCCESS -> {
                    val response = resource.data
                    // A SUCCESS without data is only logged, so the user stays on this screen with
                    // the start button enabled.
                    if (response != null) {
                        rentalStarted(response)
                    } else {
                        Timber.e("Status success but no response data!")
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Only the active-usage dialog triggers an action here; a primary click on the general error
     * dialog (TAG_ERROR_DIALOG) matches no branch and does nothing in this method.
     */
    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        when (tag) {
            TAG_SHOW_BOOKING -> {
                viewModel.getExistingBooking()
            }
        }
    }

    /**
     * The instruction supplies resource ids, which are resolved to strings and a drawable here.
     */
    private fun showSafetyInstruction(safetyInstruction: SafetyInstruction) {
        tileTextView.text = getString(safetyInstruction.title())
        descriptionTextView.text = getString(safetyInstruction.description())
        imageView.setImageDrawable(getDrawableCompat(safetyInstruction.image()))
    }

    /**
     * The label follows the same flag the click handler reads, so the text always matches the
     * action a click will take.
     */
    private fun showRentalButton(isLastInstruction: Boolean) {
        button.text = if (isLastInstruction) {
            getString(R.string.scooter_sharing_safety_instruction_start_rental)
        } else {
            getString(R.string.scooter_sharing_safety_instruction_next)
        }
    }

    /**
     * finish() removes this screen, so going back from the active booking does not return to the
     * safety steps.
     */
    private fun rentalStarted(bookingResponse: BookingResponse) {
        startActivity(SharingMspActiveBookingActivity.intent(this, config, bookingResponse))
        finish()
    }

    /**
     * Clears any loading dialog before the error dialog appears.
     */
    private fun handleError(error: Throwable) {
        loadingDialog?.dismiss()

        val data = when {
            // The active-usage code must be checked before the general CynenixApiException branch,
            // otherwise that branch would catch it first and the show-booking option would be
            // lost.
            error is CynenixApiException && error.apiError?.code == "HAS_ACTIVE_USAGE" ->
                ErrorDialogData(
                    title = getString(R.string.msp_has_active_usage_alert_title),
                    message = getString(R.string.mytaxi_riding_screen_alert_has_active_booking_text),
                    primaryButtonText = getString(R.string.msp_has_active_usage_alert_show_booking_button_title),
                    secondaryButtonText = getString(R.string.book_user_check_button_cancel),
                    ternaryButtonText = null,
                    tag = TAG_SHOW_BOOKING
                )
            // Any other API error gets a fixed generic message. Non-API errors fall through to the
            // else branch, whose message is the throwable's localizedMessage and may be null.
            error is CynenixApiException -> ErrorDialogData(
                title = getString(R.string.msp_template_general_error_title),
                message = getString(R.string.msp_general_error_description),
                primaryButtonText = getString(R.string.msp_button_ok),
                secondaryButtonText = getString(R.string.msp_button_cancel),
                ternaryButtonText = null,
                tag = TAG_ERROR_DIALOG
            )
            else -> ErrorDialogData(
                title = getString(com.cynenix.msp.R.string.msp_template_generic_error_title),
                message = error.localizedMessage,
                primaryButtonText = getString(R.string.msp_button_ok),
                secondaryButtonText = getString(R.string.msp_button_cancel),
                ternaryButtonText = null,
                tag = TAG_ERROR_DIALOG
            )
        }

        // Every branch passes its own tag to the dialog, and that tag decides how onPrimaryClick
        // reacts.
        ThemeDialogFragment.createInstance(
            titleText = data.title,
            messageText = data.message,
            primaryButtonText = data.primaryButtonText,
            secondaryButtonText = data.secondaryButtonText,
            ternaryButtonText = data.ternaryButtonText,
            tag = data.tag
        ).show(supportFragmentManager, TAG_SHOW_BOOKING)

    }

    /**
     * Each true call creates a new dialog and stores it; a false call dismisses the stored one but
     * keeps the reference.
     */
    private fun requestInProgress(inProgress: Boolean) {
        if (inProgress) {
            loadingDialog = LoadingDialog.show(this)
        } else {
            loadingDialog?.dismiss()
        }
    }

    /**
     * Gathers the per-branch texts so handleError needs only one createInstance call; none of the
     * branches sets a ternary button.
     */
    private data class ErrorDialogData(
        val title: String?,
        val message: String?,
        val primaryButtonText: String?,
        val secondaryButtonText: String?,
        val ternaryButtonText: String?,
        val tag: String?,
    )
}
