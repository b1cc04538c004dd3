/*
 * Shows the detail panel for the vehicle selected in the activity's bike-sharing map and drives
 * the rental flow from the rent button to the active booking screen. Data comes from two view
 * models: the activity-scoped map model supplies the selected point, login events, legal
 * documents, rental results and deep links, and the fragment-scoped pay model supplies
 * prerequisites, payment profiles and pin errors. A login emission starts a prerequisite check.
 * Each missing prerequisite opens a tagged dialog, and its primary click comes back through
 * onPrimaryClick, so the tag strings tie the showing code to the handling branch. After the legal
 * dialog is confirmed, the payment profile is picked, the rental starts, and a successful result
 * launches the active booking activity.
 */
package com.cynenix.bikesharing.screen.details

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.RestrictTo
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.cynenix.bikesharing.R
import com.cynenix.bikesharing.io.formatErrorMessage
import com.cynenix.bikesharing.io.model.response.BookingResponse
import com.cynenix.bikesharing.screen.BikeSharingPayViewModel
import com.cynenix.bikesharing.screen.PreRequisite
import com.cynenix.bikesharing.screen.RestrictedAccessException
import com.cynenix.bikesharing.screen.station.dropoff.BikeSharingStationReturnActivity
import com.cynenix.bikesharing.ui.VehicleRenderer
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
import com.cynenix.sharingmsp.model.SelfEndRental
import com.cynenix.sharingmsp.screens.activebooking.SharingMspActiveBookingActivity
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.bottomsheet.emptystate.ThemeBottomSheetEmptyStateView
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.widget.ThemeFullMspPanelSharing
import com.cynenix.theme.widget.ThemeMultiLineListItem
import com.cynenix.theme.widget.ThemeSectionHeader
import com.cynenix.tools.Resource
import com.cynenix.ui.MspTemplateInformationView
import com.cynenix.ui.dialog.DialogHandler
import com.cynenix.ui.loading.LoadingDialog
import com.cynenix.utils.first
import javax.inject.Inject
import timber.log.Timber
import dagger.hilt.android.AndroidEntryPoint

/**
 * Implements the dialog click, pin entry and payment selector callbacks so that dialogs shown from
 * here report their results straight back to this fragment.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@AndroidEntryPoint
class BikeSharingDetailFragment : Hilt_BikeSharingDetailFragment(R.layout.msp_template_vehicle_details), ThemeDialogClickListener,
    EnterPinListener, PaymentOptionSelectorBottomSheetDialogFragment.Communicator {

    @Inject
    internal lateinit var renderer: VehicleRenderer

    @Inject
    lateinit var application: Application

    /**
     * Scoped to the activity, so other screens of the same activity share its state and selection.
     */
    private val viewModel: BikeSharingMainMapViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so a new fragment instance gets a fresh pay state.
     */
    private val payViewModel: BikeSharingPayViewModel by viewModels()

    private lateinit var mspPanel: ThemeFullMspPanelSharing
    private lateinit var navigateView: ThemeMultiLineListItem
    private lateinit var emptyState: ThemeBottomSheetEmptyStateView
    private lateinit var loadingState: ViewGroup
    private lateinit var mspOptionsHeader: ThemeSectionHeader
    private lateinit var informationView: MspTemplateInformationView
    /**
     * Null whenever no loading dialog is tracked; requestInProgress and requestFinished keep at
     * most one open.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Rewritten on every selected-point emission; it is non-null only while the latest emission
     * was SuccessVehicle.
     */
    private var mspConfiguration: MspConfiguration? = null

    /**
     * All lateinit views are bound before any observer is registered, because every observer
     * callback touches them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mspPanel = view.findViewById(R.id.msp_template_fragmentVehicleFullMspPanelSharing)
        emptyState = view.findViewById(R.id.msp_template_fragmentVehicleEmptyState)
        loadingState = view.findViewById(R.id.msp_template_fragmentVehicleLoadingState)
        mspOptionsHeader = view.findViewById(R.id.msp_template_fragmentVehicleOptionsHeader)
        navigateView = view.findViewById(R.id.msp_template_fragmentVehicleNavigateToVehicle)

        informationView = view.findViewById<MspTemplateInformationView>(R.id.msp_template_fragmentVehicleDetailInformationView).apply{
            setTitle(getString(R.string.nextbike_station_detail_info_panel_title))
            setInfo(getString(R.string.nextbike_vehicle_detail_info_panel_text))
        }

        // Starts in the loading layout until the first selected-point emission arrives.
        renderUi()
        hideUnusedViews(view)
        listenUserLoggedIn()
        listenPreRequisites()
        listenLegalDocuments()
        listenRentalState()
        listenDeepLink()
        listenPinCreationErrors()
    }

    override fun onResume() {
        super.onResume()
        // Re-fetches pay data for the shown provider on each resume; skipped until a vehicle has
        // loaded or after a non-vehicle emission cleared the configuration.
        mspConfiguration?.let {
            this.payViewModel.refresh(requireActivity(), it.id)
        }
    }

    private fun hideUnusedViews(rootView: View) {
        rootView.findViewById<View>(R.id.msp_template_fragmentVehicleDetailHelpView).visibility = View.GONE
    }

    private fun renderUi() {
        loadingStateUiVisible()

        // Each emission picks one of three layouts. SuccessStation changes nothing, so whatever
        // layout was last shown stays, for example the loading spinner.
        viewModel.selectedPointDetail().observe(viewLifecycleOwner, { response ->
            mspConfiguration = (response as? PointsDetailResponse.SuccessVehicle)?.config
            when {
                response is PointsDetailResponse.SuccessVehicle -> {
                    this.payViewModel.refresh(requireActivity(), response.config.id)
                    showDetailResponse(response.detailVehicleModel)
                }

                // stations are not shown on this screen
                response is PointsDetailResponse.SuccessStation -> {}
                response is PointsDetailResponse.Error -> {
                    showErrorStateWithDescription(
                        R.string.msp_template_general_error_title,
                        R.string.msp_template_network_connectivity,
                        R.drawable.msp_template_ic_general_emptystate_error,
                    )
                }

                response is PointsDetailResponse.ErrorNotFound -> {
                    showErrorStateWithDescription(
                        R.string.msp_template_details_not_available_title,
                        R.string.msp_template_details_not_available_description,
                        R.drawable.msp_template_ic_no_stop_emptystate_error,
                    )
                }

                response is PointsDetailResponse.Loading -> loadingStateUiVisible()
            }
        })
    }

    private fun showDetailResponse(detailVehicleModel: DetailVehicleModel) {
        mainUiVisible()
        mspOptionsHeader.text = getString(R.string.bikesharing_rental_options_title)

        renderer.renderVehicleDetail(mspPanel, detailVehicleModel)
        renderer.renderNavigateToView(navigateView, detailVehicleModel)

        // Each vehicle emission sets a new listener, which replaces the previous one on the same
        // button.
        mspPanel.primaryPrimaryButton.setOnClickListener {
            viewModel.rentButtonClicked()
        }
    }

    private fun listenUserLoggedIn() {
        // Reacts to any emission, whatever its value, by re-running the prerequisite check.
        viewModel.userLoggedIn().observe(viewLifecycleOwner, { payViewModel.checkPreRequisite() })
    }

    private fun listenPreRequisites() {
        // The tags used here must match the branches in onPrimaryClick, or confirming the dialog
        // does nothing.
        payViewModel.preRequisites().observe(viewLifecycleOwner, { requisite ->
            when {
                requisite == PreRequisite.MissingUserRequirements -> {
                    Prerequisites.showFulfillUserDialog(this, tag = "complete_user_dialog")
                }
                requisite == PreRequisite.MissingPaymentProfiles -> {
                    Prerequisites.showCreatePaymentDialog(this, tag = "add_payment_dialog")
                }
                requisite == PreRequisite.MissingPin -> {
                    Prerequisites.showPinCreationInfoDialog(this, tag = "create_pin_info_dialog")
                }
                // Only Success moves the flow on, by telling the map view model that prerequisites
                // are met.
                requisite is PreRequisite.Success -> viewModel.preRequisitesSucceed()
            }
        })
    }

    private fun listenLegalDocuments() {
        viewModel.legalDocumentsResponse().observe(viewLifecycleOwner, { response ->
            val legalDocuments = response.data as MspLegalDocuments?
            when (response.status) {
                Resource.Status.LOADING -> requestInProgress()
                Resource.Status.SUCCESS -> {
                    requestFinished()

                    if (legalDocuments != null) {
                        showLegalDialog(legalDocuments)
                    } else {
                        // A success without documents is treated as a broken state and crashes
                        // instead of going on without terms.
                        throw IllegalArgumentException("State Success but no legal data provided!")
                    }
                }
                Resource.Status.ERROR -> {
                    requestFinished()

                    // If the error or its localized message is null, only the loading dialog is
                    // dismissed and no message is shown.
                    response.error?.localizedMessage?.let { handleError(it) }
                }
            }
        })
    }

    /**
     * Switches to the empty-state layout and fills it; the icon becomes null if the fragment has
     * no context at that moment.
     */
    private fun showErrorStateWithDescription(
        @StringRes title: Int,
        @StringRes description: Int,
        @DrawableRes image: Int,
    ) {
        emptyStateUiVisible()
        emptyState.title = getString(title)
        emptyState.description = getString(description)
        emptyState.emptyStateIcon = context?.getDrawableCompat(image)
    }

    /**
     * The three layout methods each set all six views, so a view added to the layout must be
     * handled in all three to keep the states exclusive.
     */
    private fun mainUiVisible() {
        mspPanel.setVisibility(View.VISIBLE)
        emptyState.setVisibility(View.GONE)
        loadingState.setVisibility(View.GONE)
        navigateView.setVisibility(View.VISIBLE)
        informationView.setVisibility(View.VISIBLE)
        mspOptionsHeader.setVisibility(View.VISIBLE)
    }

    private fun loadingStateUiVisible() {
        mspPanel.setVisibility(View.GONE)
        emptyState.setVisibility(View.GONE)
        loadingState.setVisibility(View.VISIBLE)
        navigateView.setVisibility(View.GONE)
        informationView.setVisibility(View.GONE)
        mspOptionsHeader.setVisibility(View.GONE)
    }

    private fun emptyStateUiVisible() {
        mspPanel.setVisibility(View.GONE)
        emptyState.setVisibility(View.VISIBLE)
        loadingState.setVisibility(View.GONE)
        navigateView.setVisibility(View.GONE)
        informationView.setVisibility(View.GONE)
        mspOptionsHeader.setVisibility(View.GONE)
    }

    /**
     * The bundle is ignored; success is not checked here, and failures come back through
     * pinCreationError.
     */
    override fun onPinEntered(pin: String, data: Bundle?) {
        payViewModel.createPin(pin)
        CreatePinDialogFragment.dismiss(this)
    }

    override fun onPinCanceled() = Unit

    /**
     * Runs only after the legal dialog is confirmed. A single profile starts the rental at once,
     * and several profiles open a selector.
     */
    private fun startPaymentProcess() {
        payViewModel.paymentProfiles().first().observe(viewLifecycleOwner) { response ->
            val list = response.data as List<PaymentOption>?
            when (response.status) {
                Resource.Status.LOADING -> requestInProgress()
                Resource.Status.SUCCESS -> {
                    requestFinished()

                    // An empty or null list only logs, so the user sees the loading dialog close
                    // and nothing else.
                    if (list.isNullOrEmpty()) {
                        Timber.e("Prerequisites success but no payment profiles!")
                    } else if (list.size == 1) {
                        // The single entry must be a PaymentProfileOption with an id; otherwise
                        // the cast or the explicit throw raises an exception.
                        val paymentProfileId =
                            (list[0] as PaymentOption.PaymentProfileOption).id
                                ?: throw IllegalArgumentException("Payment Profile id required!")
                        payViewModel.selectPaymentOption(list[0] as PaymentOption.PaymentProfileOption)
                        viewModel.startRental(paymentProfileId)
                    } else {
                        // The choice comes back through onPaymentOptionSelected.
                        PaymentOptionSelectorBottomSheetDialogFragment
                            .newInstance(list)
                            .show(
                                childFragmentManager,
                                "PaymentOptionSelectorBottomSheetDialogFragment"
                            )
                    }
                }
                Resource.Status.ERROR -> {
                    requestFinished()

                    // Errors whose message resolves to null are dropped silently.
                    response.error?.let { displayableErrorMessage(it) }?.let { handleError(it) }
                }
            }
        }
    }

    private fun listenRentalState() {
        viewModel.startRentalResponse().observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Resource.Status.LOADING -> requestInProgress()
                Resource.Status.ERROR -> {
                    requestFinished()

                    val throwable = resource.error
                    // Restricted access opens the deep-link fallback dialog with the provider's
                    // display name and the exception message.
                    if (throwable is RestrictedAccessException) {
                        val extra = Bundle()
                        // The fallback client is added only when both URLs are non-empty;
                        // otherwise the bundle stays empty and the later primary click gets a null
                        // client.
                        if (throwable.appUrl.isNullOrEmpty().not() &&
                            throwable.storeUrl.isNullOrEmpty().not()
                        ) {
                            val client = FallbackPlatform(throwable.appUrl, throwable.storeUrl)
                            extra.putParcelable("fallback_client", client)
                        }

                        DialogHandler.showDeepLinkFallbackDialog(
                            providerId = throwable.config.displayName,
                            body = throwable.message,
                            fragment = this,
                            tag = "deeplink_information_dialog",
                            extra = extra
                        )
                    } else {
                        // Any other error is shown as text, and a null throwable or null message
                        // shows nothing.
                        throwable?.let { displayableErrorMessage(it) }?.let {
                            handleError(it)
                        }
                    }
                }
                Resource.Status.SUCCESS -> {
                    requestFinished()

                    // The payload is a pair of the provider configuration and the booking
                    // response, and each half is cast to its type.
                    val data = resource.data ?: throw IllegalStateException("Status success but bookingResponse null!")

                    val mspConfiguration = data.first as MspConfiguration
                    val bookingResponse = data.second as BookingResponse
                    // Picks how the active booking screen will let the user end the rental; see
                    // getSelfEndRentalInfo.
                    val selfEndRentalInfo = getSelfEndRentalInfo(mspConfiguration, bookingResponse)
                    // forward to the active booking screen
                    val goToActiveBookingIntent = SharingMspActiveBookingActivity.intent(
                        context = requireContext(),
                        config = mspConfiguration,
                        bookingResponse = bookingResponse,
                        selfEndRental = selfEndRentalInfo,
                        useLegacyUrl = true,
                    )
                    startActivity(goToActiveBookingIntent)
                }
            }
        }
    }

    private fun listenDeepLink() {
        // Destructures the emission into configuration, app deep link and fallback URL.
        viewModel.deepLink().observe(viewLifecycleOwner, { (config, deeplink, fallback) ->
            var extra: Bundle? = null
            // Like the restricted-access case, the fallback client is attached only when both URLs
            // are non-empty, and extra stays null otherwise.
            if (deeplink.isNullOrEmpty().not() && fallback.isNullOrEmpty().not()) {
                extra = Bundle().apply {
                    val client = FallbackPlatform(deeplink, fallback)
                    putParcelable("fallback_client", client)
                }
            }

            // Uses the same tag as the restricted-access dialog, so both are confirmed through the
            // same onPrimaryClick branch, and format inserts the provider's display name into both
            // texts.
            DialogHandler.showNormalDialog(
                title = resources.getString(R.string.deeplink_confirmation_dialog_title)
                    .format(config.displayName),
                body = resources.getString(R.string.deeplink_confirmation_dialog_text)
                    .format(config.displayName),
                positiveButton = getString(R.string.msp_deeplink_open_dialog_positive_button),
                negativeButton = getString(android.R.string.cancel),
                fragment = this,
                tag = "deeplink_information_dialog",
                extra = extra
            )
        })
    }

    /**
     * Shows each pin creation error through its toString form.
     */
    private fun listenPinCreationErrors() =
        payViewModel.pinCreationError().observe(viewLifecycleOwner, { error -> handleError(error.toString()) })

    override fun onPaymentOptionSelected(paymentOption: PaymentOption) {
        when (paymentOption) {
            is PaymentOption.PaymentProfileOption -> {
                // A profile without an id is ignored, and no rental starts.
                val paymentProfileId = paymentOption.id ?: return
                payViewModel.selectPaymentOption(paymentOption)
                viewModel.startRental(paymentProfileId)
            }
            is PaymentOption.GooglePayOption -> throw IllegalArgumentException("GooglePay not supported for BikeSharing!")
        }
    }

    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        // Ignores a null tag, and the when below ignores any tag without a branch.
        tag ?: return

        when (tag) {
            // User is missing personal information to complete the rental, show user profile !
            "complete_user_dialog" -> Prerequisites.showUserProfile(this)
            "legal_dialog" -> startPaymentProcess()
            "deeplink_information_dialog" -> {
                // Does nothing when detached; if toDeepLink returns no intent, for example with a
                // null client, no activity is started.
                context?.let {
                    val client: FallbackPlatform? =
                        extra?.getParcelable("fallback_client")
                    val deeplink: Intent? =
                        DialogHandler.toDeepLink(
                            context = it,
                            deeplink = client?.appUrl,
                            storeUrl = client?.storeUrl
                        )
                    deeplink?.let { intent -> startActivity(intent) }
                }
            }
            "error_dialog" -> Unit // there is nothing else to do.
            "add_payment_dialog" -> Prerequisites.showPaymentProfiles(this)
            "create_pin_info_dialog" -> Prerequisites.showPinCreationDialog(this, tag = "pin_creation_dialog")
        }
    }

    private fun requestInProgress() {
        // Avoids stacking a second loading dialog when LOADING is emitted again or by several
        // observers.
        if (loadingDialog?.isShowing == true) return

        loadingDialog = LoadingDialog.show(requireActivity())
    }

    /**
     * Safe to call repeatedly: it dismisses only a showing dialog and then clears the reference.
     */
    private fun requestFinished() {
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    private fun handleError(error: String) {
        // Closes any loading dialog first, so the spinner is not left open behind the error
        // message.
        requestFinished()
        DialogHandler.showSmallDialog(
            title = null,
            message = error,
            fragment = this,
            tag = "error_dialog"
        )
    }

    private fun showLegalDialog(legalDocuments: MspLegalDocuments) {
        val dataExtra = Bundle()
        // The documents travel in the dialog's extras under "legal_documents"; confirming with the
        // "legal_dialog" tag continues in startPaymentProcess.
        dataExtra.putParcelable("legal_documents", legalDocuments)

        DialogHandler.showLegalDialog(
            body = getString(R.string.bikesharing_terms_and_conditions_dialog_message),
            positiveButton = "",
            fragment = this,
            tag = "legal_dialog",
            extra = dataExtra
        )
    }

    /**
     * API exceptions use their formatted API error, which is null when apiError is null; other
     * throwables use their message. A null result makes callers skip the dialog.
     */
    private fun displayableErrorMessage(throwable: Throwable) =
        if (throwable is CynenixApiException) {
            throwable.apiError?.formatErrorMessage()
        } else {
            throwable.message
        }

    private fun getSelfEndRentalInfo(
        config: MspConfiguration,
        bookingResponse: BookingResponse,
    ): SelfEndRental {
        // Only an explicit false selects the dialog. True or null gives the in-app return screen,
        // e.g. returnViaApp = null leads to BikeSharingStationReturnActivity.
        return if (bookingResponse.returnViaApp == false) {
            SelfEndRental.Dialog(
                title = R.string.nextbike_end_rental_by_closing_the_lock_dialog_title,
                description = R.string.nextbike_end_rental_by_closing_the_lock_dialog_text,
            )
        } else {
            SelfEndRental.ExternalIntent(
                externalIntent = BikeSharingStationReturnActivity.intent(
                    context = requireContext(),
                    bookingResponse = bookingResponse,
                    config = config
                )
            )
        }
    }

    companion object {
        /**
         * Takes no arguments; all of its data comes from the activity-scoped view model.
         */
        fun newInstance() = BikeSharingDetailFragment()
    }
}
