/*
 * Shows the screen for an ongoing sharing rental, driven by the booking response, rental timer and
 * unlock state of a view model shared with the host activity. Each successful booking emission
 * re-renders the vehicle, code, support and re-unlock sections, and rewires the end button for the
 * current SelfEndRental variant. Finished, canceled or priced bookings open a completion dialog.
 * Confirming or dismissing that dialog, like a successful external return, runs the rating check
 * and finishes the activity. LOADING shows a loading dialog that the next non-loading status
 * dismisses, and ERROR shows a general error dialog.
 */
package com.cynenix.sharingmsp.screens.activebooking

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.cynenix.apprating.AppRating
import com.cynenix.clock.Clock
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.search.formattedDurationWordBased
import com.cynenix.provider.currentLocale
import com.cynenix.sharingmsp.R
import com.cynenix.sharingmsp.databinding.SharingMspFragmentActiveBookingContentBinding
import com.cynenix.sharingmsp.model.BookingStateResponse
import com.cynenix.sharingmsp.model.SelfEndRental
import com.cynenix.sharingmsp.model.SharingMspBookingResponse
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.isDarkModeOn
import com.cynenix.tools.IntentHelper
import com.cynenix.tools.Resource
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.cynenix.ui.dialog.DialogHandler
import com.cynenix.ui.loading.LoadingDialog
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.threeten.bp.Duration
import timber.log.Timber

/**
 * Dialogs shown with fragment = this report clicks back through the ThemeDialogClickListener
 * callbacks below, and the tag tells which dialog fired.
 */
@AndroidEntryPoint
class SharingMspActiveBookingContentFragment :
    Hilt_SharingMspActiveBookingContentFragment(R.layout.sharing_msp_fragment_active_booking_content),
    ThemeDialogClickListener {

    companion object {
        /**
         * Of these tags, only the ride-accomplished one is acted on in the dialog callbacks; the
         * other two dialogs just close.
         */
        private const val RIDE_ACCOMPLISHED_DIALOG_TAG = "ride_accomplished_dialog"
        private const val SELF_END_RENTAL_DIALOG = "self_end_rental_tag"
        private const val SHARING_MSP_GENERAL_ERROR_TAG = "sharing_msp_general_error_tag"
    }

    @Inject
    lateinit var clock: Clock

    @Inject
    lateinit var appRating: AppRating

    /**
     * Assigned when a LOADING status arrives and dismissed when any later non-loading status
     * arrives.
     */
    private var loadingDialog: LoadingDialog? = null

    // region VIEW MODEL AND VIEW BINDING
    private val viewModel by activityViewModels<SharingMspActiveBookingViewModel>()
    /**
     * Usable only between onViewCreated and view destruction, which is why all rendering runs from
     * viewLifecycleOwner observers.
     */
    private val binding by viewBinding(SharingMspFragmentActiveBookingContentBinding::bind)
    // endregion

    // Registered at construction; registering later (after the fragment is created) is not allowed
    private val returnRental = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Only RESULT_OK from the external return flow counts as the rental having ended; any
        // other result leaves the screen as it is.
        if (it.resultCode == Activity.RESULT_OK) {
            rideAccomplished()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Resource destructures in the order status, data, cause.
        viewModel.bookingResponse.observe(viewLifecycleOwner) { (status, data, cause) ->
            binding.sharingMspContentRentalEndButton.isEnabled =
                status != Resource.Status.LOADING
            // The end button stays disabled while loading, so a second end request cannot start
            // before the first one resolves.
            if (status != Resource.Status.LOADING) loadingDialog?.dismiss()
            when (status) {
                Resource.Status.SUCCESS -> {
                    // A SUCCESS without data throws IllegalArgumentException here instead of
                    // rendering a partial screen.
                    requireNotNull(data) { "State success but no data!" }
                    val (configuration, response, rental) = data
                    renderVehicleDetail(response)

                    renderVehicleState(configuration, response)
                    renderCallSupport(response)
                    renderUnlockCode(response)
                    renderUnlockAgainButton(response)
                    initEndButton(rental)

                    // The category icon is set first, so it stays visible when the MSP icon URL is
                    // invalid and serves as the fallback while Picasso loads.
                    binding.sharingMspContentTitle.leadingIcon =
                        requireContext().getDrawableCompat(configuration.getFallbackCategoryIcon())

                    // The icon variant follows the current dark-mode setting; an invalid URL
                    // becomes null and skips the Picasso load entirely.
                    val mspIcon = if (requireContext().isDarkModeOn()) {
                        configuration.mspIconUrl.dark
                    } else {
                        configuration.mspIconUrl.light
                    }.takeIf { URLUtil.isValidUrl(it) }
                    mspIcon?.let {
                        Picasso
                            .get()
                            .load(mspIcon)
                            .error(configuration.getFallbackCategoryIcon())
                            .centerInside()
                            .resize(
                                resources.getDimensionPixelSize(R.dimen.theme_list_icon_big_dimen),
                                resources.getDimensionPixelSize(R.dimen.theme_list_icon_big_dimen)
                            )
                            .into(
                                binding.sharingMspContentTitle.leadingIconView
                            )
                    }
                }
                // The message depends on the exception type; see handleError.
                Resource.Status.ERROR -> handleError(cause)
                Resource.Status.LOADING -> loadingDialog = LoadingDialog.show(requireActivity())
                else -> Unit
            }
        }

        // The timer updates only the primary text, independently of booking emissions, so the
        // elapsed time ticks without re-rendering the other sections.
        viewModel.rentalTimer.observe(viewLifecycleOwner) {
            renderRentalTimer(it)
        }
        viewModel.unlock.observe(viewLifecycleOwner) {
            // The re-unlock button shows a spinner while the request runs; unlock errors are only
            // logged and show no dialog.
            binding.sharingMspContentReUnlock.loading = it.status == Resource.Status.LOADING
            if (it.status == Resource.Status.ERROR) {
                Timber.e(it.cause)
            }
        }
    }

    private fun renderVehicleDetail(bookingResponse: SharingMspBookingResponse) {
        binding.sharingMspContentVehicleView.apply {
            secondaryText = bookingResponse.vehicle.label
            imageView.isVisible = true
            imageView.scaleType = ImageView.ScaleType.FIT_END
            // When the URL fails URLUtil.isValidUrl, the image view is still made visible but
            // nothing is loaded into it.
            bookingResponse.vehicle.imageUrl
                .takeIf { URLUtil.isValidUrl(it) }
                ?.let {
                    Picasso
                        .get()
                        .load(it)
                        .centerInside()
                        .resize(
                            resources.getDimensionPixelSize(R.dimen.theme_list_image_height_big),
                            resources.getDimensionPixelSize(R.dimen.theme_list_image_height_big),
                        )
                        .into(imageView)
                }
        }
    }

    private fun renderVehicleState(
        config: MspConfiguration,
        bookingResponse: SharingMspBookingResponse
    ) {
        // These three states all count as a completed rental; every other state leaves the screen
        // open.
        val shouldShowRideAccomplishedDialog =
            bookingResponse.state == BookingStateResponse.FINISHED ||
                bookingResponse.state == BookingStateResponse.CANCELED ||
                bookingResponse.state == BookingStateResponse.PRICED

        if (shouldShowRideAccomplishedDialog) {
            DialogHandler.showSmallDialog(
                title = getString(R.string.msp_rental_completed_dialog_title),
                message = getString(R.string.msp_rental_completed_dialog_text, config.displayName),
                fragment = this,
                tag = RIDE_ACCOMPLISHED_DIALOG_TAG
            )
        }
    }

    /**
     * Called on each timer emission; the text is formatted in words using the resources' current
     * locale.
     */
    private fun renderRentalTimer(elapsedTime: Duration) {
        binding.sharingMspContentVehicleView.primaryText =
            elapsedTime.formattedDurationWordBased(resources.currentLocale)
    }

    private fun renderCallSupport(bookingResponse: SharingMspBookingResponse) {
        // The listener captures the number from the most recent response, because each success
        // emission replaces it.
        binding.sharingMspContentCallSupportView.setOnClickListener {
            IntentHelper.openTelephoneApp(
                requireContext(),
                bookingResponse.supportPhoneNumber
            )
        }
    }

    private fun renderUnlockCode(mspBookingResponse: SharingMspBookingResponse) {
        // The code row is shown when returnViaApp is true or null and hidden when it is false,
        // which mirrors the re-unlock button. This method only ever makes the row visible and
        // never hides it.
        val shouldShowCode = mspBookingResponse.returnViaApp != false // includes null
        if (mspBookingResponse.code != null && shouldShowCode) {
            binding.sharingMspContentCode.apply {
                primaryTextEnd = mspBookingResponse.code
                isVisible = true
            }
        }
    }

    private fun renderUnlockAgainButton(bookingResponse: SharingMspBookingResponse) {
        // render button only when return via app is false. Otherwise, gone.
        if (bookingResponse.returnViaApp == false) {
            binding.sharingMspContentReUnlock.apply {
                isVisible = true
                setOnClickListener {
                    viewModel.unlockAgainClicked()
                }
            }
        } else {
            binding.sharingMspContentReUnlock.isVisible = false
        }
    }

    /**
     * The label is reset and the listener replaced on every success emission, so a click acts on
     * the latest SelfEndRental.
     */
    private fun initEndButton(selfEndRental: SelfEndRental?) {
        binding.sharingMspContentRentalEndButton.text =
            getString(R.string.msp_rental_button_end_rental)

        binding.sharingMspContentRentalEndButton.setOnClickListener {
            when (selfEndRental) {
                // Without a self-end option, the view model ends the rental itself, and the
                // outcome comes back through bookingResponse.
                null -> {
                    viewModel.endRentalClicked()
                }
                is SelfEndRental.ExternalIntent -> {
                    // Another app handles the return; its result comes back through returnRental,
                    // which finishes the activity only on RESULT_OK.
                    returnRental.launch(selfEndRental.externalIntent)
                }
                is SelfEndRental.Dialog -> {
                    // This dialog only informs the user. Its tag is ignored by both callbacks, so
                    // closing it keeps the rental screen open.
                    DialogHandler.showSmallDialog(
                        title = getString(selfEndRental.title),
                        message = getString(selfEndRental.description),
                        fragment = this,
                        tag = SELF_END_RENTAL_DIALOG
                    )
                }
            }
        }
    }

    /**
     * Confirming the completion dialog closes the screen; other tags are ignored.
     */
    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        if (tag == RIDE_ACCOMPLISHED_DIALOG_TAG) {
            rideAccomplished()
        }
    }

    /**
     * Dismissing the completion dialog without confirming closes the screen as well, so a
     * completed rental always leaves this screen.
     */
    override fun onDialogCancel(tag: String?) {
        if (tag == RIDE_ACCOMPLISHED_DIALOG_TAG) {
            rideAccomplished()
        }
    }

    /**
     * The rating check runs before finish(), while the activity it receives is still alive.
     */
    private fun rideAccomplished() {
        requireActivity().also {
            appRating.checkAndRate(it, "booking_success")
            it.finish()
        }
    }

    private fun handleError(cause: Throwable?) {
        // API exceptions show their own localized message, and any other cause, including null,
        // shows the generic description.
        val description = when (cause) {
            is CynenixApiException -> cause.localizedMessage
            else -> getString(R.string.msp_general_error_description)
        }
        DialogHandler.showSmallDialog(
            title = getString(R.string.msp_template_general_error_title),
            message = description,
            fragment = this,
            tag = SHARING_MSP_GENERAL_ERROR_TAG
        )
    }
}
