/*
 * Shows a shared vehicle's detail screen and lets the user start a rental or move on to the
 * provider's app. While the fragment is started it collects five view-model flows: events, primary
 * action, progress, resource state and vehicle detail. Each flow goes to a render or handle method
 * that updates the binding's views or opens dialogs and activities. Dialogs get this fragment as
 * their listener plus a string tag, and onPrimaryClick maps that tag back to the matching
 * view-model action. Collection starts in onStart/onFragmentVisible and is cancelled in
 * onStop/onFragmentHidden, and the injected renderer draws the vehicle-specific panels.
 */
package com.cynenix.scootersharing.screen.detail

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RestrictTo
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.msp.databinding.MspTemplateVehicleDetailsBinding
import com.cynenix.msp.screens.prerequisites.Prerequisites
import com.cynenix.navigation.LifecycleImpairedFragment
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.network.model.FallbackPlatform
import com.cynenix.scootersharing.R
import com.cynenix.scootersharing.io.model.response.BookingResponse
import com.cynenix.scootersharing.renderer.VehicleRenderer
import com.cynenix.scootersharing.screen.detail.model.BookingErrorDialogContentUi
import com.cynenix.scootersharing.screen.detail.model.ErrorUi
import com.cynenix.scootersharing.screen.detail.model.PrimaryAction
import com.cynenix.scootersharing.screen.detail.model.ScooterSharingBookingEvent
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.screens.activebooking.SharingMspActiveBookingActivity
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.theme.getDrawableCompat
import com.cynenix.tools.IntentHelper
import com.cynenix.tools.Resource
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.cynenix.ui.dialog.DialogHandler
import com.cynenix.ui.loading.LoadingDialog
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import com.cynenix.theme.ThemeDialogClickListener

/**
 * Hilt generates Hilt_VehicleFragment as the real base class, and it inflates the layout passed to
 * it and injects renderer during attach, so renderer is ready by onViewCreated.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@AndroidEntryPoint
class VehicleFragment :
    LifecycleImpairedFragment,
    ThemeDialogClickListener,
    Hilt_VehicleFragment(R.layout.msp_template_vehicle_details) {
    /**
     * Scoped to this fragment, so the view model outlives view recreation and configuration
     * changes but not removal of the fragment.
     */
    internal val viewModel: ScooterSharingBookingViewModel by viewModels()
    private val binding: MspTemplateVehicleDetailsBinding by viewBinding(
        MspTemplateVehicleDetailsBinding::bind,
    )

    @Inject
    internal lateinit var renderer: VehicleRenderer
    /**
     * Parent coroutine of every collector; null or inactive means nothing is collecting, which is
     * what onFragmentVisible checks.
     */
    private var onStartJob: Job? = null
    /**
     * AndroidX requires registration while the fragment is being constructed, which is why this is
     * a property initializer. Only RESULT_OK reports a confirmed rental; a cancel or any other
     * code is ignored.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel.onRentalConfirmed()
        }
    }

    /**
     * Kept so that a later false progress value, or handleError, can dismiss the dialog shown by
     * renderProgress.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        setClickListeners()
    }

    override fun onStart() {
        super.onStart()
        onFragmentVisible()
    }

    /**
     * Reached from onStart and from the lifecycle-impaired visibility callback. The isActive check
     * stops a second call from starting duplicate collectors; for example, onStart followed by
     * onFragmentVisible makes the second call see a running job and do nothing.
     */
    override fun onFragmentVisible() {
        if (onStartJob?.isActive != true) {
            // Runs in the view lifecycle scope so collection also ends when the view is destroyed;
            // each collect suspends until its flow ends, so every collector needs its own child
            // launch.
            onStartJob = viewLifecycleOwner.lifecycleScope.launch {
                launch {
                    viewModel.events.collect(::handleEvent)
                }
                launch {
                    viewModel.primaryAction.collect(::renderPrimaryAction)
                }
                launch {
                    viewModel.showProgress.collect(::renderProgress)
                }
                launch {
                    viewModel.resource.collect(::renderResource)
                }
                launch {
                    viewModel.vehicleDetail.collect(::renderVehicleDetail)
                }
                // Also a child of onStartJob, so onFragmentHidden cancels this call too if it is
                // still suspended.
                launch {
                    viewModel.onStart()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        onFragmentHidden()
    }

    /**
     * Clearing the reference as well as cancelling lets the next onFragmentVisible start a fresh
     * set of collectors.
     */
    override fun onFragmentHidden() {
        onStartJob?.cancel()
        onStartJob = null
    }

    /**
     * Sets the fixed texts once per view creation; renderer draws the navigate-to-vehicle button
     * itself.
     */
    private fun initViews() {
        with(binding) {
            mspTemplateFragmentVehicleOptionsHeader.text = getString(
                R.string.msp_vehicle_detail_options_section_title,
            )
            mspTemplateFragmentVehicleDetailInformationView.setTitle(
                getString(R.string.carsharing_station_detail_info_panel_title),
            )
            renderer.renderNavigateToView(mspTemplateFragmentVehicleNavigateToVehicle)
        }
    }

    /**
     * Clicks only notify the view model; any result comes back through the event and state flows
     * collected in onFragmentVisible.
     */
    private fun setClickListeners() {
        with(binding) {
            mspTemplateFragmentVehicleDetailInformationView.setOnClickListener {
                viewModel.onVehicleDetailClick()
            }
            mspTemplateFragmentVehicleFullMspPanelSharing.primaryPrimaryButton.setOnClickListener {
                viewModel.onRentButtonClicked()
            }
            mspTemplateFragmentVehicleNavigateToVehicle.setOnClickListener {
                viewModel.onNavigateToView()
            }
        }
    }

    /**
     * The three checks are independent. A LOADING state with no data and no cause shows only
     * skeletons, while data plus an ErrorUi cause shows content and the empty state together. A
     * cause that is not an ErrorUi counts as no error.
     */
    private fun renderResource(state: Resource<Unit>) {
        renderContentState(content = state.data != null)
        renderError(state.cause as? ErrorUi)
        renderSkeletons(loading = state.status == Resource.Status.LOADING)
    }

    /**
     * Each event type maps to one UI action; any type not listed falls into else and is ignored.
     */
    private fun handleEvent(event: ScooterSharingBookingEvent) {
        when (event) {
            is ScooterSharingBookingEvent.ShowDeeplink -> showDeeplink(
                event.tracked,
                event.appUrl,
                event.storeUrl,
            )

            is ScooterSharingBookingEvent.ShowInvalidUserProfileError -> showInvalidUserProfileError(
                event.message,
            )

            is ScooterSharingBookingEvent.ShowInvalidPaymentProfileError ->
                showInvalidPaymentProfileError(
                    event.message,
                )

            is ScooterSharingBookingEvent.ShowGenericBookingError -> showGenericBookingError(
                event.message,
            )

            is ScooterSharingBookingEvent.ShowDeepLinkFallback -> showDeepLinkFallback(
                event.providerId,
                event.throwable,
            )

            is ScooterSharingBookingEvent.ShowPaymentProfiles ->
                Prerequisites.showPaymentProfiles(
                    this,
                )

            is ScooterSharingBookingEvent.ShowUserProfile ->
                Prerequisites.showUserProfile(this)

            is ScooterSharingBookingEvent.HandleError -> handleError(event.error)

            is ScooterSharingBookingEvent.HandleDeepLink -> handleDeeplink(event.displayName)

            is ScooterSharingBookingEvent.OpenNavigationApp -> openNavigationApp(
                event.latitude,
                event.longitude,
            )

            is ScooterSharingBookingEvent.HandleBookingError ->
                handleBookingError(event.bookingErrorDialogContentUi)

            is ScooterSharingBookingEvent.ShowActiveBooking ->
                showActiveBooking(event.config, event.bookingResponse)

            else -> {}
        }
    }

    /**
     * Opens the active booking screen as a separate activity without waiting for a result.
     */
    private fun showActiveBooking(
        config: MspConfiguration,
        bookingResponse: BookingResponse,
    ) {
        startActivity(
            SharingMspActiveBookingActivity.intent(requireContext(), config, bookingResponse),
        )
    }

    /**
     * Shown through the activity's fragment manager, and the dialog's tag doubles as the
     * transaction tag.
     */
    private fun handleBookingError(bookingErrorDialogContentUi: BookingErrorDialogContentUi) {
        ThemeDialogFragment.createInstance(
            bookingErrorDialogContentUi.title,
            bookingErrorDialogContentUi.message,
            bookingErrorDialogContentUi.primaryButtonText,
            bookingErrorDialogContentUi.secondaryButtonText,
            bookingErrorDialogContentUi.ternaryButtonText,
            tag = bookingErrorDialogContentUi.tag,
        ).show(
            requireActivity().supportFragmentManager,
            bookingErrorDialogContentUi.tag,
        )
    }

    /**
     * IntentHelper builds the navigation intent from the coordinates, using the string resource as
     * its title.
     */
    private fun openNavigationApp(latitude: Double, longitude: Double) {
        IntentHelper.openNavigationApp(
            requireContext(),
            latitude,
            longitude,
            resources.getString(R.string.msp_bottom_sheet_vehicle_open_navigation_title),
        )
    }

    /**
     * Tags not listed here do nothing, and DIALOG_TAG_ERROR is matched only to make that explicit.
     */
    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        when (tag) {
            DIALOG_TAG_DEEPLINK_INFORMATION ->
                viewModel.onDeeplinkInformationDialogPrimaryAction()

            // A detached fragment ignores the tap; the return below exits onPrimaryClick entirely.
            DIALOG_TAG_DEEPLINK_FALLBACK ->
                if (context != null) {
                    val fallbackPlatform = extra?.let {
                        // API 33 and up use the typed lookup. Older versions read an untyped
                        // Parcelable and cast it safely, so an entry of the wrong type also yields
                        // null.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            it.getParcelable(FALLBACK_CLIENT_KEY, FallbackPlatform::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            it.getParcelable<Parcelable>(FALLBACK_CLIENT_KEY) as? FallbackPlatform
                        }
                    }
                    // A missing bundle or a missing fallback entry leaves the tap without effect.
                    fallbackPlatform ?: return
                    viewModel.onDeeplinkFallbackDialogPrimaryAction(
                        fallbackPlatform.appUrl,
                        fallbackPlatform.storeUrl,
                    )
                }

            DIALOG_TAG_ERROR_MSP_BOOKING_PREREQUISITES_PAYMENT_PROFILE ->
                viewModel.onAddPaymentDialogPrimaryAction()

            DIALOG_TAG_ERROR_MSP_BOOKING_PREREQUISITES_USER_PROFILE ->
                viewModel.onCompleteUserDialogPrimaryAction()

            DIALOG_TAG_ERROR -> Unit
        }
    }

    /**
     * OK comes back to onPrimaryClick under the user-profile tag, where it calls
     * onCompleteUserDialogPrimaryAction.
     */
    private fun showInvalidUserProfileError(message: String) {
        val title =
            getString(R.string.mmp_account_registration_phone_completeProfile_title)
        val okButton = getString(R.string.msp_button_ok)
        val cancelButton = getString(R.string.msp_button_cancel)
        DialogHandler.showNormalDialog(
            title,
            message,
            okButton,
            cancelButton,
            this,
            DIALOG_TAG_ERROR_MSP_BOOKING_PREREQUISITES_USER_PROFILE,
            null,
        )
    }

    /**
     * The dialog's primary click leads to onAddPaymentDialogPrimaryAction via the payment-profile
     * tag.
     */
    private fun showInvalidPaymentProfileError(message: String) {
        DialogHandler.showSmallDialog(
            getString(R.string.msp_template_general_error_title),
            message,
            this,
            DIALOG_TAG_ERROR_MSP_BOOKING_PREREQUISITES_PAYMENT_PROFILE,
        )
    }

    /**
     * Uses DIALOG_TAG_ERROR, so its primary click has no effect beyond closing the dialog.
     */
    private fun showGenericBookingError(message: String) {
        DialogHandler.showSmallDialog(
            getString(R.string.msp_template_general_error_title),
            message,
            this,
            DIALOG_TAG_ERROR,
        )
    }

    private fun renderVehicleDetail(detailVehicleModel: DetailVehicleModel?) {
        // A null emission leaves whatever was drawn last in place.
        detailVehicleModel ?: return
        with(binding) {
            renderer.renderVehicleDetail(
                mspTemplateFragmentVehicleFullMspPanelSharing,
                detailVehicleModel,
            )
            // Only an integration type exactly equal to "deeplink" gets the how-to title; a null
            // integration or any other type shows the not-available title.
            mspTemplateFragmentVehicleDetailInformationView.setInfo(
                if (detailVehicleModel.integration?.type == "deeplink") {
                    getString(
                        R.string.msp_scooter_sharing_vehicle_details_how_to_title,
                    )
                } else {
                    getString(R.string.msp_template_details_not_available_title)
                },
            )
        }
    }

    /**
     * The four content views always share one visibility, driven by whether the resource has data.
     */
    private fun renderContentState(content: Boolean) {
        with(binding) {
            mspTemplateFragmentVehicleNavigateToVehicle.isVisible = content
            mspTemplateFragmentVehicleDetailInformationView.isVisible = content
            mspTemplateFragmentVehicleFullMspPanelSharing.isVisible = content
            mspTemplateFragmentVehicleOptionsHeader.isVisible = content
        }
    }

    /**
     * Visibility is set before the texts are filled. The title comes from a resource id while the
     * description is used as given, and a null context leaves the icon null.
     */
    private fun renderError(error: ErrorUi?) =
        with(binding) {
            mspTemplateFragmentVehicleEmptyState.isVisible = error != null
            error?.let { value ->
                mspTemplateFragmentVehicleEmptyState.apply {
                    title = getString(value.titleId)
                    description = value.description
                    emptyStateIcon = (
                        context?.getDrawableCompat(
                            value.imageId,
                        )
                    )
                }
            }
        }

    /**
     * Toggles the root of the included loading-skeleton layout.
     */
    private fun renderSkeletons(loading: Boolean) =
        with(binding.mspTemplateFragmentVehicleLoadingState.root) {
            isVisible = loading
        }

    /**
     * A null action passes a null label to the renderer. OpenInApp formats the app name into the
     * same title used by handleDeeplink. The sign-in and registration labels are fixed English
     * text from the companion object rather than string resources.
     */
    private fun renderPrimaryAction(primaryAction: PrimaryAction?) {
        val label = when (primaryAction) {
            is PrimaryAction.OpenInApp ->
                getString(R.string.deeplink_confirmation_dialog_title, primaryAction.appName)

            is PrimaryAction.SignInOrRegister -> DUMMY_SIGN_IN_OR_REGISTER
            is PrimaryAction.FinishRegistration -> DUMMY_FINISH_REGISTRATION
            is PrimaryAction.AddPaymentMethod -> getString(R.string.mmp_payment_addPaymentMethod_title)
            is PrimaryAction.Rent -> getString(R.string.msp_vehicle_detail_button_start_rental)
            null -> null
        }
        renderer.renderPrimaryButtonLabel(binding.mspTemplateFragmentVehicleFullMspPanelSharing, label)
    }

    /**
     * The bundle is handed to the dialog, and onPrimaryClick reads the same FALLBACK_CLIENT_KEY
     * from its extra under DIALOG_TAG_DEEPLINK_FALLBACK.
     */
    private fun showDeepLinkFallback(providerId: String, throwable: CynenixApiException) {
        val apiError = throwable.apiError
        requireNotNull(apiError)
        val bundle = Bundle().apply {
            // This runs before the bundle is built, so an exception without an apiError throws
            // here. apiError.fallback?.android may still be null, and that null is stored, which
            // onPrimaryClick then treats as a missing fallback entry.
            putParcelable(FALLBACK_CLIENT_KEY, apiError.fallback?.android)
        }
        DialogHandler.showDeepLinkFallbackDialog(
            providerId,
            apiError.message,
            this,
            DIALOG_TAG_DEEPLINK_FALLBACK,
            bundle,
        )
    }

    private fun handleError(error: Throwable) {
        // Dismissed first so the error dialog is not left beneath a loading dialog.
        loadingDialog?.dismiss()
        // Network-level IOExceptions get a fixed localized description; any other error shows its
        // own localizedMessage, which may be null.
        val message = when (error) {
            is IOException -> getString(R.string.msp_general_error_description)
            else -> error.localizedMessage
        }

        val title = getString(R.string.msp_template_general_error_title)
        DialogHandler.showSmallDialog(title, message, this, DIALOG_TAG_ERROR)
    }

    /**
     * True shows a new dialog and replaces the stored reference, or stores null when the fragment
     * has no activity; false dismisses it but keeps the reference.
     */
    private fun renderProgress(loading: Boolean) {
        if (loading) {
            loadingDialog = this.activity?.let { LoadingDialog.show(it) }
        } else {
            loadingDialog?.dismiss()
        }
    }

    /**
     * Both templates are filled with the provider's display name in the default locale; confirming
     * leads to onDeeplinkInformationDialogPrimaryAction via DIALOG_TAG_DEEPLINK_INFORMATION.
     */
    private fun handleDeeplink(displayName: String) {
        val title = String.format(
            resources.getString(R.string.deeplink_confirmation_dialog_title),
            displayName,
        )
        val text = String.format(
            resources.getString(R.string.deeplink_confirmation_dialog_text),
            displayName,
        )
        val positiveButton = getString(R.string.msp_deeplink_open_dialog_positive_button)
        val cancelButton = getString(android.R.string.cancel)
        DialogHandler.showNormalDialog(
            title,
            text,
            positiveButton,
            cancelButton,
            this,
            DIALOG_TAG_DEEPLINK_INFORMATION,
            null,
        )
    }

    /**
     * The tracked flag is only logged. Without a context nothing opens; otherwise DialogHandler
     * builds the intent from the app and store URLs.
     */
    private fun showDeeplink(tracked: Boolean, appUrl: String, storeUrl: String) {
        Timber.i("deeplink tracked: $tracked")

        context?.let {
            val intent = DialogHandler.toDeepLink(it, appUrl, storeUrl)
            requireActivity().startActivity(intent)
        }
    }

    companion object {
        /**
         * A single constant keeps the bundle key written in showDeepLinkFallback and read in
         * onPrimaryClick in step.
         */
        private const val FALLBACK_CLIENT_KEY = "fallback_client"

        /**
         * Each tag ties the dialog it is shown with to one branch of onPrimaryClick, so changing a
         * value here changes which action a button triggers.
         */
        private const val DIALOG_TAG_ERROR = "error_dialog"
        private const val DIALOG_TAG_DEEPLINK_INFORMATION = "deeplink_information_dialog"
        private const val DIALOG_TAG_DEEPLINK_FALLBACK = "deeplink_fallback_dialog"
        private const val DIALOG_TAG_ERROR_MSP_BOOKING_PREREQUISITES_USER_PROFILE =
            "error_msp_booking_prerequisites_user_profile"
        private const val DIALOG_TAG_ERROR_MSP_BOOKING_PREREQUISITES_PAYMENT_PROFILE =
            "error_msp_booking_prerequisites_payment_profile"

        private const val DUMMY_SIGN_IN_OR_REGISTER = "Sign in or register"
        private const val DUMMY_FINISH_REGISTRATION = "Finish registration"
    }
}
