/*
 * Shows the details of the moped selected in the activity-scoped view model and switches the
 * screen between loading, detail and empty/error layouts. onViewCreated first assigns the lateinit
 * view references, then renders the current selectedPointDetail value and observes later changes,
 * sending each one through renderUi. The rent button and the deep link stream both go through the
 * view model. Each deep link emission opens a confirmation dialog whose extras bundle carries the
 * fallback URLs, and onPrimaryClick reads that bundle back to build and start the intent.
 */
package com.meltarel.mopedsharing.screens.mapcontent

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import com.meltarel.mopedsharing.R
import com.meltarel.mopedsharing.ui.renderer.MopedRenderer
import com.cynenix.msp.databinding.MspTemplateVehicleDetailsBinding
import com.cynenix.network.model.FallbackPlatform
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.model.PointsDetailResponse
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.bottomsheet.emptystate.ThemeBottomSheetEmptyStateView
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.widget.ThemeFullMspPanelSharing
import com.cynenix.theme.widget.ThemeMultiLineListItem
import com.cynenix.theme.widget.ThemeSectionHeader
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.cynenix.ui.MspTemplateInformationView
import com.cynenix.ui.dialog.DialogHandler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Shows the details of the selected moped, lets the user rent it
 * and offers to open the provider's app through a deep link.
 */
@AndroidEntryPoint
internal class MopedSharingContentFragment : Hilt_MopedSharingContentFragment(R.layout.msp_template_vehicle_details), ThemeDialogClickListener {

    /**
     * Scoped to the activity, so this fragment shares the same instance and selection with
     * everything else in that activity that asks for it.
     */
    private val viewModel by activityViewModels<MopedSharingContentViewmodel>()
    private val binding by viewBinding(MspTemplateVehicleDetailsBinding::bind)
    /**
     * These lateinit references are assigned at the start of onViewCreated; any render before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var informationView: MspTemplateInformationView
    private lateinit var mspPanel: ThemeFullMspPanelSharing
    private lateinit var loadingState: ViewGroup
    private lateinit var emptyState: ThemeBottomSheetEmptyStateView
    private lateinit var navigateView: ThemeMultiLineListItem
    private lateinit var mspOptionsHeader: ThemeSectionHeader

    /**
     * Filled by Hilt field injection when the fragment attaches, so it is ready by onViewCreated.
     */
    @Inject
    internal lateinit var renderer: MopedRenderer

    companion object {
        fun newInstance() = MopedSharingContentFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The assignments must come before the first renderUi call below, because every visibility
        // helper reads these fields.
        mspPanel = binding.mspTemplateFragmentVehicleFullMspPanelSharing
        emptyState = binding.mspTemplateFragmentVehicleEmptyState
        loadingState = binding.mspTemplateFragmentVehicleLoadingState.root
        mspOptionsHeader = binding.mspTemplateFragmentVehicleOptionsHeader
        navigateView = binding.mspTemplateFragmentVehicleNavigateToVehicle

        informationView = binding.mspTemplateFragmentVehicleDetailInformationView
        informationView.setTitle(getString(R.string.carsharing_station_detail_info_panel_title))
        informationView.setInfo(getString(R.string.carsharing_vehicle_detail_info_panel_text_deeplinked))
        // The help view is hidden here and nothing in this fragment makes it visible again.
        binding.mspTemplateFragmentVehicleDetailHelpView.visibility = View.GONE

        // Renders the value already held so the screen does not wait for an emission; a null value
        // leaves the layout as inflated.
        viewModel.mapSearchable.selectedPointDetail.value?.let {
            renderUi(it)
        }

        // Null emissions are skipped, so the last rendered state stays on screen.
        viewModel.mapSearchable.selectedPointDetail.observe(viewLifecycleOwner) { itPointResponse ->
            itPointResponse?.let { response ->
                renderUi(response)
            }
        }

        mspPanel.primaryPrimaryButton.setOnClickListener {
            viewModel.rentButtonClicked()
        }

        listenDeepLink()
    }

    /**
     * Performs and organise all the requested ui related to the response
     * @param pointsDetailResponse that requires a UI creation
     */
    private fun renderUi(pointsDetailResponse: PointsDetailResponse) {
        // Loading is shown first, so any branch that sets no layout of its own leaves the loading
        // state visible. For example, a SuccessStation response ends with the spinner showing and
        // the panel hidden.
        loadingStateUiVisible()
        when (pointsDetailResponse) {
            is PointsDetailResponse.SuccessVehicle -> {
                showDetailResponse(pointsDetailResponse.detailVehicleModel)
            }

            is PointsDetailResponse.Error -> {
                showErrorStateWithDescription(
                    R.string.msp_template_general_error_title,
                    R.string.msp_template_network_connectivity,
                    R.drawable.msp_template_ic_general_emptystate_error,
                )
            }

            is PointsDetailResponse.ErrorNotFound -> {
                showErrorStateWithDescription(
                    R.string.msp_template_details_not_available_title,
                    R.string.msp_template_details_not_available_description,
                    R.drawable.msp_template_ic_no_stop_emptystate_error,
                )
            }

            is PointsDetailResponse.Loading -> {
                loadingStateUiVisible()
            }

            else -> {
                // Station responses, and any other unlisted subtype, change nothing after the
                // loading state set above.
                if (pointsDetailResponse is PointsDetailResponse.SuccessStation) {
                    // If is a station, nothing to do.
                }
            }
        }
    }

    /**
     * Sets uiReference to loading
     */
    private fun loadingStateUiVisible() {
        mspPanel.visibility = View.GONE
        emptyState.visibility = View.GONE
        loadingState.visibility = View.VISIBLE
        navigateView.visibility = View.GONE
        binding.mspTemplateFragmentVehicleDetailInformationView.visibility = View.GONE
        mspOptionsHeader.visibility = View.GONE
    }

    /**
     * Sets uiReference to request information
     *
     * @param detailVehicleModel that requires a UI creation based on the type
     * its being showcased
     */
    private fun showDetailResponse(detailVehicleModel: DetailVehicleModel) {
        // The detail layout is made visible before the renderer fills the panel, the navigate row
        // and the vehicle state.
        mainUiVisible()
        mspOptionsHeader.text = getString(R.string.msp_vehicle_detail_options_section_title)
        renderer.renderVehicleDetail(
            mspPanel,
            detailVehicleModel,
        )

        renderer.renderNavigateToView(
            navigateView,
            detailVehicleModel,
        )

        renderer.renderVehicleState(
            mspPanel,
            detailVehicleModel,
        )
    }

    private fun listenDeepLink() {
        // The emitted value is destructured by position into the provider config, the app URL and
        // the store URL; either URL may be null.
        viewModel.deepLink().observe(viewLifecycleOwner) { (mspConfig, appUrl, storeUrl) ->
            val bundle = if (!appUrl.isNullOrEmpty() && !storeUrl.isNullOrEmpty()) {
                val bundle = Bundle()
                bundle.putParcelable(
                    "fallback_client",
                    FallbackPlatform(appUrl, storeUrl),
                )
                bundle
            } else {
                null
            }

            // The tag and the "fallback_client" key must match the strings read in onPrimaryClick;
            // otherwise the click is ignored or the fallback is lost. The title and text get the
            // provider's display name through String.format.
            DialogHandler.showNormalDialog(
                String.format(
                    resources.getString(R.string.deeplink_confirmation_dialog_title),
                    mspConfig.displayName,
                ),
                String.format(
                    resources.getString(R.string.deeplink_confirmation_dialog_text),
                    mspConfig.displayName,
                ),
                getString(R.string.msp_deeplink_open_dialog_positive_button),
                getString(android.R.string.cancel),
                this,
                "deeplink_information_dialog",
                bundle,
            )
        }
    }

    /**
     * Clicks are matched on the dialog tag; "error_dialog" and any unknown tag do nothing.
     */
    override fun onPrimaryClick(tag: String?, extras: Bundle?) {
        when (tag) {
            "error_dialog" -> {
                //NO OP
            }

            "deeplink_information_dialog" -> {
                // Nothing happens when the fragment is no longer attached and context is null.
                context?.let { context ->
                    val fallback: FallbackPlatform? = if (extras != null) {
                        // On API 33 and above the typed lookup is used. Older versions use the
                        // untyped call with a safe cast, so a value of another type becomes null.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            extras.getParcelable("fallback_client", FallbackPlatform::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            extras.getParcelable<android.os.Parcelable>("fallback_client") as? FallbackPlatform
                        }
                    } else {
                        null
                    }
                    // When toDeepLink yields no intent, the lambda returns early and no activity
                    // is started.
                    val intentToGo = DialogHandler.toDeepLink(
                        context,
                        fallback?.appUrl,
                        fallback?.storeUrl,
                    ) ?: return@let
                    startActivity(intentToGo)
                }
            }
        }
    }

    /**
     * This helper, loadingStateUiVisible and emptyStateUiVisible each set every managed view, so
     * exactly one of panel, loading or empty state is visible after any call.
     */
    private fun mainUiVisible() {
        mspPanel.visibility = View.VISIBLE
        emptyState.visibility = View.GONE
        loadingState.visibility = View.GONE
        navigateView.visibility = View.VISIBLE
        informationView.visibility = View.VISIBLE
        mspOptionsHeader.visibility = View.VISIBLE
    }

    /**
     * Empty-state layout first, then the texts and icon from resource ids; if context is null the
     * icon is set to null.
     */
    private fun showErrorStateWithDescription(@StringRes title: Int,
                                              @StringRes description: Int,
                                              @DrawableRes image: Int) {
        emptyStateUiVisible()
        emptyState.title = getString(title)
        emptyState.description = getString(description)
        emptyState.emptyStateIcon = context?.getDrawableCompat(image)
    }

    /**
     * Only the empty state stays visible; the panel, navigate row, information view and options
     * header are all hidden.
     */
    private fun emptyStateUiVisible() {
        mspPanel.visibility = View.GONE
        emptyState.visibility = View.VISIBLE
        loadingState.visibility = View.GONE
        navigateView.visibility = View.GONE
        informationView.visibility = View.GONE
        mspOptionsHeader.visibility = View.GONE
    }
}
