/*
 * Shows the detail screen for one shared vehicle and runs its reservation and rental flow.
 * onViewCreated binds the views, reads the vehicle id, configuration and optional vehicle model
 * from the arguments, and then observes two view-model streams. Each reservationState emission
 * calls renderUi, which observes the map's selected point, and then redraws the vehicle state;
 * viewState emissions open dialogs, show or dismiss the loading overlay and start the unlock
 * activity. Dialog buttons report back through onPrimaryClick, keyed by tag, where accepting the
 * legal dialog starts a fixed chain: login, profile fields, payment profile, payment option, PIN,
 * and finally onActivityResult handing the pin and profile id to the view model.
 */
package com.cynenix.carsharing.screen.details

import com.meltarel.flavor.injection.SchedulerMain
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.RestrictTo
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.cynenix.carsharing.R
import com.cynenix.carsharing.mapsearcheable.CarSharingMapSearchable
import com.cynenix.carsharing.screen.lvc.CarSharingLvcActivity
import com.cynenix.carsharing.ui.renderer.ReservationRenderer
import com.cynenix.carsharing.ui.renderer.VehicleRenderer
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.msp.screens.paymentoptionselector.PaymentOptionSelectorBottomSheetDialogFragment
import com.cynenix.msp.screens.prerequisites.Prerequisites
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.network.model.FallbackPlatform
import com.cynenix.pay.PaymentOption
import com.cynenix.pay.screens.pin.CreatePinDialogFragment
import com.cynenix.pay.screens.pin.EnterPinListener
import com.cynenix.response.MspLegalDocuments
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.model.PointsDetailResponse
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.bottomsheet.emptystate.ThemeBottomSheetEmptyStateView
import com.cynenix.theme.getColorCompat
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.widget.ThemeFullMspPanelSharing
import com.cynenix.theme.widget.ThemeMultiLineListItem
import com.cynenix.theme.widget.ThemeSectionHeader
import com.cynenix.ui.MspTemplateInformationView
import com.cynenix.ui.dialog.DialogHandler
import com.cynenix.ui.loading.LoadingDialog
import com.cynenix.user.LoginManager
import com.cynenix.user.UserRequirement
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Scheduler
import java.util.EnumSet
import javax.inject.Inject

@AndroidEntryPoint
@RestrictTo(RestrictTo.Scope.LIBRARY)
class CarSharingDetailFragment :
    Hilt_CarSharingDetailFragment(R.layout.msp_template_vehicle_details),
    EnterPinListener,
    ThemeDialogClickListener,
    PaymentOptionSelectorBottomSheetDialogFragment.Communicator {

    @Inject
    internal lateinit var loginManager: LoginManager

    @Inject
    internal lateinit var carSharingMapSearchable: CarSharingMapSearchable

    @Inject
    internal lateinit var renderer: VehicleRenderer

    @Inject
    internal lateinit var reservationRenderer: ReservationRenderer

    @Inject
    @SchedulerMain internal lateinit var mainScheduler: Scheduler

    /**
     * Scoped to this fragment, so the reservation and view states share the fragment's lifetime.
     */
    private val viewModel by viewModels<CarSharingReservationViewModel>()

    /**
     * Assigned only by handleSuccessVehicleResponse, from the arguments or from a successful
     * selected point; renderState checks isInitialized, but the rent and cancel buttons, the PIN
     * result and the deeplink dialog read it directly and throw if no model has arrived yet.
     */
    private lateinit var detailVehicleModel: DetailVehicleModel
    /**
     * Taken from the arguments when present and replaced by the config of each successful
     * selected-point response; its id and displayName feed rent, cancel, PIN requests and dialog
     * texts.
     */
    private lateinit var config: MspConfiguration
    private lateinit var vehicleId: String

    /**
     * Kept so that RequestFinished or handleError can dismiss the overlay opened on Loading; stays
     * null when the fragment has no activity at that moment.
     */
    private var loadingDialog: LoadingDialog? = null

    private lateinit var mspPanel: ThemeFullMspPanelSharing
    private lateinit var navigateView: ThemeMultiLineListItem
    private lateinit var informationView: MspTemplateInformationView
    private lateinit var sectionHeader: ThemeSectionHeader
    private lateinit var emptyState: ThemeBottomSheetEmptyStateView
    private lateinit var loadingState: ViewGroup
    private lateinit var helpView: MspTemplateInformationView

    /**
     * Binds the views, fills their static titles, loads the arguments, then wires the buttons and
     * both view-model observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mspPanel = view.findViewById(
            R.id.msp_template_fragmentVehicleFullMspPanelSharing
        )
        emptyState = view.findViewById(R.id.msp_template_fragmentVehicleEmptyState)
        loadingState = view.findViewById(R.id.msp_template_fragmentVehicleLoadingState)
        navigateView = view.findViewById(R.id.msp_template_fragmentVehicleNavigateToVehicle)
        sectionHeader = view.findViewById(R.id.msp_template_fragmentVehicleOptionsHeader)

        sectionHeader.apply {
            text = getString(R.string.carsharing_rental_options_title)
        }

        informationView = view.findViewById(R.id.msp_template_fragmentVehicleDetailInformationView)
        informationView.apply {
            setTitle(getString(R.string.carsharing_station_detail_info_panel_title))
        }

        helpView = view.findViewById(R.id.msp_template_fragmentVehicleDetailHelpView)
        helpView.apply {
            setTitle(getString(R.string.carsharing_vehicle_detail_report_damage_info_panel_title))
            setInfo(getString(R.string.carsharing_vehicle_detail_report_damage_info_panel_text))
            setColor(getColorCompat(R.color.theme_layoutBackgroundMain))
        }

        // Starts in the loading layout; a model passed in the arguments switches to the main
        // layout a few lines later, otherwise the selected point decides.
        loadingStateUiVisible()

        // A hard cast, so a missing vehicle id argument throws here instead of yielding null.
        vehicleId = arguments?.getSerializable(ARG_VEHICLE_ID) as String

        // Assigned only when the argument is present; with no config argument the field stays
        // uninitialised until a SuccessVehicle point sets it.
        arguments?.getParcelable<MspConfiguration>(ARG_MSP_CONFIG)?.also {
            config = it
        }

        // A preloaded model renders at once, without waiting for the map's selected point.
        arguments?.getParcelable<DetailVehicleModel>(ARG_DETAIL_VEHICLE_MODEL)?.also {
            handleSuccessVehicleResponse(it)
        }

        viewModel.setVehicleId(vehicleId)
        viewModel.observeReservationState()
        // Every reservation state change re-runs renderUi and redraws the panel buttons for that
        // state.
        viewModel.reservationState.observe(viewLifecycleOwner) { reservationState ->
            renderState(reservationState)
        }

        // Cancelling is only confirmed here; the actual cancel call runs in onPrimaryClick under
        // the "cancel_reservation_dialog" tag.
        mspPanel.primarySecondaryButton.setOnClickListener {
            DialogHandler.showNormalDialog(
                getString(R.string.carsharing_bottom_sheet_vehicle_cancel_reservation_dialog_title),
                getString(R.string.carsharing_bottom_sheet_vehicle_cancel_reservation_dialog_text),
                getString(R.string.carsharing_bottom_sheet_vehicle_cancel_reservation_dialog_positive_button),
                getString(R.string.carsharing_bottom_sheet_vehicle_cancel_reservation_dialog_negative_button),
                this,
                "cancel_reservation_dialog",
                null,
            )
        }

        // Also re-triggered by performClick when the view model reports PinCreated, so a newly
        // created PIN resumes the rent request.
        mspPanel.primaryPrimaryButton.setOnClickListener {
            viewModel.rentVehicle(detailVehicleModel, config.id)
        }

        // Single dispatch point for one-off UI events; each branch maps one ViewState subtype to a
        // dialog, activity start or panel update.
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is ViewState.Loading -> loadingDialog = activity?.let { LoadingDialog.show(it) }
                is ViewState.DeepLink -> handleDeeplink()
                is ViewState.DrivingLicenseInvalid -> Prerequisites.showDriversLicenseValidationDialog(
                    this,
                    "drivers_license_validation_dialog"
                )

                is ViewState.Error -> handleError(viewState.error)
                is ViewState.ErrorAccessRestricted -> showDeepLinkFallback(viewState.throwable)
                is ViewState.PinCreated -> mspPanel.primaryPrimaryButton.performClick()
                is ViewState.PrerequisiteHandled -> {
                    // The last step of the prerequisite chain; the activity receives the config,
                    // pin, payment profile id and vehicle model carried by the state.
                    startActivity(
                        CarSharingLvcActivity.intent(
                            activity as FragmentActivity,
                            config,
                            viewState.pin,
                            viewState.profileId,
                            viewState.detailVehicleModel,
                        )
                    )
                }
                is ViewState.RequestFinished -> loadingDialog?.dismiss()
                is ViewState.ShowLegalDialog -> showLegalDialog(viewState.legalDocuments)
                is ViewState.ShowRentalDialog -> startRentalDialog(
                    viewState.legalDocuments,
                    viewState.title,
                    viewState.body
                )

                is ViewState.UpdateReservedCounter -> reservationRenderer.reservedCounter(
                    mspPanel,
                    viewState.counter
                )
            }
        }
    }

    /**
     * Reacts to the map's selected point and reads only the second element of the pair; a null
     * pair or any unlisted response type leaves the screen unchanged.
     */
    private fun renderUi() {
        carSharingMapSearchable.selectedPoint.observe(viewLifecycleOwner) {
            when (val data = it?.second) {
                is PointsDetailResponse.SuccessVehicle -> {
                    // The response's config replaces the current one before the model is rendered,
                    // so later rent and cancel calls use this provider's id.
                    config = data.config
                    handleSuccessVehicleResponse(data.detailVehicleModel)
                }
                is PointsDetailResponse.Error -> {
                    // Generic failure: error title, a connectivity description and the error
                    // illustration.
                    showErrorStateWithDescription(
                        R.string.msp_template_general_error_title,
                        R.string.msp_template_network_connectivity,
                        R.drawable.msp_template_ic_general_emptystate_error
                    )
                }
                is PointsDetailResponse.ErrorNotFound -> {
                    // Not-found responses get their own title, description and icon instead of the
                    // connectivity message.
                    showErrorStateWithDescription(
                        R.string.msp_template_details_not_available_title,
                        R.string.msp_template_details_not_available_description,
                        R.drawable.msp_template_ic_no_stop_emptystate_error
                    )
                }
                is PointsDetailResponse.Loading -> loadingStateUiVisible()
                else -> Unit
            }
        }
    }

    /**
     * Stores the model before rendering, because showDetailResponse and every later handler read
     * the field rather than a parameter.
     */
    private fun handleSuccessVehicleResponse(model: DetailVehicleModel) {
        detailVehicleModel = model
        showDetailResponse()
    }

    /**
     * Makes the content visible first, then lets the renderer fill the panel, the navigate row and
     * the info panel from the same model.
     */
    private fun showDetailResponse() {
        mainUiVisible()
        renderer.renderVehicleDetail(mspPanel, detailVehicleModel)
        renderer.renderNavigateToView(navigateView, detailVehicleModel)
        renderer.renderInfoPanel(informationView, detailVehicleModel)
    }

    /**
     * Switches to the empty-state layout and fills it from resources; the icon is null if the
     * fragment has no context.
     */
    private fun showErrorStateWithDescription(
        @StringRes titleId: Int,
        @StringRes descriptionId: Int,
        @DrawableRes imageId: Int
    ) {
        emptyStateUiVisible()
        emptyState.title = getString(titleId)
        emptyState.description = getString(descriptionId)
        emptyState.emptyStateIcon = context?.getDrawableCompat(imageId)
    }

    /**
     * Each of the three visibility helpers sets all seven views, so exactly one of content, empty
     * state or loading is on screen.
     */
    private fun mainUiVisible() {
        mspPanel.visibility = VISIBLE
        emptyState.visibility = GONE
        loadingState.visibility = GONE
        navigateView.visibility = VISIBLE
        informationView.visibility = VISIBLE
        helpView.visibility = VISIBLE
        sectionHeader.visibility = VISIBLE
    }

    private fun loadingStateUiVisible() {
        mspPanel.visibility = GONE
        emptyState.visibility = GONE
        loadingState.visibility = VISIBLE
        navigateView.visibility = GONE
        informationView.visibility = GONE
        helpView.visibility = GONE
        sectionHeader.visibility = GONE
    }

    private fun emptyStateUiVisible() {
        mspPanel.visibility = GONE
        emptyState.visibility = VISIBLE
        loadingState.visibility = GONE
        navigateView.visibility = GONE
        informationView.visibility = GONE
        helpView.visibility = GONE
        sectionHeader.visibility = GONE
    }

    /**
     * Forwards a newly created PIN to the view model and closes the PIN creation dialog.
     */
    override fun onPinEntered(pin: String, data: Bundle?) {
        viewModel.onPinEntered(pin)
        CreatePinDialogFragment.dismiss(this)
    }

    override fun onPinCanceled() {
        // nothing here
    }

    /**
     * Called on every reservation state; the vehicle state is drawn only once a model exists,
     * since the renderer needs it alongside the state.
     */
    private fun renderState(reservationState: ReservationState) {
        renderUi()

        if (::detailVehicleModel.isInitialized) {
            renderer.renderVehicleState(
                mspPanel,
                reservationState,
                detailVehicleModel
            )
        }
    }

    /**
     * Checks in order login, required user fields, then payment profiles, and opens the dialog for
     * the first one that fails; only when all pass does payment start.
     */
    private fun prerequisiteCheck() {
        if (!loginManager.isLoggedIn()) {
            loginManager.startLogin()
        } else if (!viewModel.userRequirementsMet(userRequirements)) {
            Prerequisites.showFulfillUserDialog(this, "complete_user_dialog")
        } else {
            // Reads the last cached profiles; a null value or null data counts as empty and leads
            // to the add-payment dialog.
            val paymentProfiles = viewModel.paymentProfiles.value?.data
            if (paymentProfiles.isNullOrEmpty()) {
                Prerequisites.showCreatePaymentDialog(
                    this,
                    "add_payment_dialog"
                )
            } else {
                startPaymentProcess()
            }
        }
    }

    private fun startPaymentProcess() {
        // Depends on prerequisiteCheck having seen a non-empty list; an empty or null list throws
        // instead of continuing.
        val paymentOptions = viewModel.paymentProfiles.value?.data?.takeIf { it.isNotEmpty() }
            ?: throw IllegalArgumentException("If startPaymentProcess then prerequisites should have passed!")

        // With one option it is selected and the PIN requested straight away; with two or more the
        // bottom sheet opens and its choice comes back through onPaymentOptionSelected.
        if (paymentOptions.size == 1) {
            val selectedOption = paymentOptions[0]
            viewModel.selectPaymentOption(selectedOption)
            Prerequisites.requestPin(
                this,
                config.id,
                REQUEST_CODE_CARSHARING_DETAIL_ENTER_PIN
            )
        } else {
            PaymentOptionSelectorBottomSheetDialogFragment
                .newInstance(paymentOptions)
                .show(
                    childFragmentManager,
                    "PaymentOptionSelectorBottomSheetDialogFragment",
                )
        }
    }

    /**
     * The same two steps as the single-option branch of startPaymentProcess, applied to the option
     * picked in the bottom sheet.
     */
    override fun onPaymentOptionSelected(paymentOption: PaymentOption) {
        viewModel.selectPaymentOption(paymentOption)

        Prerequisites.requestPin(
            this,
            config.id,
            REQUEST_CODE_CARSHARING_DETAIL_ENTER_PIN
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the PIN request code with RESULT_OK continues; a missing pin, a selected option
        // that is not a PaymentProfileOption, or a null profile id stops the flow without any
        // message.
        if (requestCode == REQUEST_CODE_CARSHARING_DETAIL_ENTER_PIN && resultCode == RESULT_OK) {
            val pin = data?.let { Prerequisites.getPinFromResult(it) }
            (viewModel.selectedPaymentOption.value as? PaymentOption.PaymentProfileOption)?.id?.let { profileId ->
                if (pin != null) {
                    viewModel.onCheckSuccess(
                        OnPrerequisiteCheck.PrerequisiteCheckResult(
                            detailVehicleModel,
                            pin,
                            profileId
                        )
                    )
                }
            }
        }
    }

    private fun showDeepLinkFallback(throwable: Throwable?) {
        // Expects a CynenixApiException carrying an apiError; any other throwable fails the cast,
        // and a null apiError fails requireNotNull.
        val apiError = (throwable as CynenixApiException).apiError
        val bundle = Bundle()
        requireNotNull(apiError)
        // Stores the Android fallback platform, possibly null, under "fallback_client";
        // onPrimaryClick reads it back from the extra bundle when the fallback dialog is
        // confirmed.
        bundle.putParcelable(
            "fallback_client",
            apiError.fallback?.android
        )
        DialogHandler.showDeepLinkFallbackDialog(
            config.displayName,
            apiError.message,
            this,
            "deeplink_fallback_dialog",
            bundle
        )
    }

    /**
     * Closes any open loading overlay first, so the error dialog is not left behind it.
     */
    private fun handleError(error: String) {
        loadingDialog?.dismiss()
        DialogHandler.showSmallDialog(
            null,
            error,
            this,
            "error_dialog"
        )
    }

    private fun handleDeeplink() {
        // Both title and text are format strings that take the provider's display name from
        // config.
        DialogHandler.showNormalDialog(
            String.format(
                resources.getString(R.string.deeplink_confirmation_dialog_title),
                config.displayName
            ),
            String.format(
                resources.getString(R.string.deeplink_confirmation_dialog_text),
                config.displayName
            ),
            getString(R.string.msp_deeplink_open_dialog_positive_button),
            getString(android.R.string.cancel),
            this,
            "deeplink_information_dialog",
            null,
        )
    }

    /**
     * Routes the positive button of every dialog shown here by its tag; the error dialog tag and
     * any unknown tag do nothing.
     */
    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        when (tag) {
            "deeplink_information_dialog" -> {
                // toDeepLink may return null, in which case no activity is started.
                DialogHandler.toDeepLink(
                    requireContext(),
                    detailVehicleModel.appUrl(),
                    detailVehicleModel.storeUrl()
                )?.also {
                    startActivity(it)
                }
            }
            "complete_user_dialog" -> {
                Prerequisites.showUserProfile(this)
            }
            "legal_dialog" -> {
                // Both legal dialog variants use this tag, so accepting either one begins the
                // prerequisite chain.
                prerequisiteCheck()
            }
            "error_dialog" -> {
                // do nothing
            }
            "create_pin_info_dialog" -> {
                CreatePinDialogFragment.show(this)
            }
            "add_payment_dialog" -> {
                Prerequisites.showPaymentProfiles(this)
            }
            "deeplink_fallback_dialog" -> getContext()?.let { context ->
                val client = requireNotNull(extra?.getParcelable<FallbackPlatform>("fallback_client") as? FallbackPlatform)
                // requireNotNull throws when the dialog's extra carries no fallback platform, for
                // example when the api error had none.
                DialogHandler.toDeepLink(context, client.appUrl, client.storeUrl)?.let { startActivity(it) }
            }
            "cancel_reservation_dialog" -> {
                // Reached only after the user confirms the dialog opened by the panel's secondary
                // button.
                viewModel.cancelReservation(detailVehicleModel, config.id)
            }
        }
    }

    /**
     * Shows the terms message with the legal documents attached in the bundle under
     * "legal_documents".
     */
    private fun showLegalDialog(legalDocuments: MspLegalDocuments) {
        val bundle = Bundle()
        bundle.putParcelable("legal_documents", legalDocuments)
        DialogHandler.showLegalDialog(
            getString(R.string.carsharing_terms_and_conditions_dialog_message),
            "",
            this,
            "legal_dialog",
            bundle
        )
    }

    /**
     * The same legal dialog as showLegalDialog, but with the server-supplied body and title and a
     * start-rental button label.
     */
    private fun startRentalDialog(
        legalDocuments: MspLegalDocuments,
        title: String,
        body: String,
    ) {
        val bundle = Bundle()
        bundle.putParcelable("legal_documents", legalDocuments)
        DialogHandler.showLegalDialog(
            body,
            getString(R.string.carsharing_active_reservation_dialog_start_rental),
            this,
            "legal_dialog",
            bundle,
            title
        )
    }

    companion object {
        /**
         * Links the requestPin calls to the check in onActivityResult; both must use this value.
         */
        private const val REQUEST_CODE_CARSHARING_DETAIL_ENTER_PIN = 5311

        private const val ARG_VEHICLE_ID = "com.cynenix.carsharing.vehicleId"
        private const val ARG_MSP_CONFIG = "com.cynenix.carsharing.mspconfig"
        private const val ARG_DETAIL_VEHICLE_MODEL = "com.cynenix.carsharing.detailVehicleModel"
        /**
         * The model and config may be null; the fragment then stays in loading until the map's
         * selected point supplies them.
         */
        fun newInstance(
            vehicleId: String,
            detailVehicleModel: DetailVehicleModel?,
            config: MspConfiguration?
        ): CarSharingDetailFragment {
            return CarSharingDetailFragment().apply {
                // Capacity three matches the three arguments written below.
                arguments = Bundle(3).apply {
                    putSerializable(ARG_VEHICLE_ID, vehicleId)
                    putParcelable(ARG_DETAIL_VEHICLE_MODEL, detailVehicleModel)
                    putParcelable(ARG_MSP_CONFIG, config)
                }
            }
        }
    }
}

/**
 * Profile fields the user must have filled in; prerequisiteCheck passes this set to
 * userRequirementsMet and shows the complete-profile dialog when they are missing.
 */
val userRequirements: EnumSet<UserRequirement> = EnumSet.of(UserRequirement.NAME, UserRequirement.ADDRESS)
