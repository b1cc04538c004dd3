/*
 * Shows the details of one sharing-vehicle trip result and lets the user book it or navigate to
 * it. The fragment reads the trip, category id, list position and list size from its arguments. It
 * then takes the vehicle from the trip's first sharing leg and picks a renderer from an injected
 * map by category id, which draws the booking button, the navigate button and the info panel. The
 * booking click opens a confirmation dialog, and its result comes back through the dialog listener
 * callbacks, matched by tag. The MSP configuration arrives asynchronously into a shared field that
 * the dialog text and the analytics payloads read when they run.
 */
package com.cynenix.sharingmsp.screens.tripdetails

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.msp.configuration.MspConfigurationProvider
import com.cynenix.sharingmsp.R
import com.cynenix.sharingmsp.databinding.SharingMspFragmentTripDetailContentBinding
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.model.trip.TripBody
import com.cynenix.sharingmsp.model.trip.TripStep
import com.cynenix.sharingmsp.renderer.TripDetailRenderer
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.tools.IntentHelper
import com.cynenix.ui.dialog.DialogHandler
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.SharingBookButtonTapProperties
import unnamed.SharingNavigateToVehicleTapProperties
import unnamed.SharingPartnerAppDialogProperties

@AndroidEntryPoint
class SharingMspTripDetailContentFragment : Hilt_SharingMspTripDetailContentFragment(), ThemeDialogClickListener {

    /**
     * Null only when the fragment has no arguments bundle; it is the key for both the renderer map
     * and the configuration lookup.
     */
    private val categoryId: String? by lazy {
        arguments?.getString(INTENT_EXTRA_CATEGORY_ID)
    }

    /**
     * Filled by the configuration callback in onViewCreated and null until it fires, so the dialog
     * and events fall back to empty display and type names if the user clicks first.
     */
    private var mspConfiguration: MspConfiguration? = null

    /**
     * -1 when the key is absent from the bundle; null only when there is no bundle at all.
     */
    private val itemPosition: Int? by lazy {
        arguments?.getInt(INTENT_EXTRA_ITEM_POSITION, -1)
    }

    private val totalItems: Int? by lazy {
        arguments?.getInt(INTENT_EXTRA_ITEM_COUNT, -1)
    }

    /**
     * Read as a plain Parcelable, then cast; throws when the argument is missing or is not a
     * TripBody. Devices on API 33 or later use the typed overload.
     */
    val tripBody: TripBody by lazy {
        requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) {
                this.arguments?.getParcelable(INTENT_EXTRA_TRIPBODY, Parcelable::class.java)
            } else {
                this.arguments?.getParcelable<Parcelable>(INTENT_EXTRA_TRIPBODY) as? Parcelable
            }
        ) as TripBody
    }

    /**
     * Throws NoSuchElementException when no leg is a sharing-vehicle leg, and
     * IllegalArgumentException when that leg has no sharing details. Being lazy, it first fails in
     * onViewCreated.
     */
    val vehicle: DetailVehicleModel by lazy {
        requireNotNull(
            (
                tripBody
                    .legs.first { it.type == TripStep.StepType.SHARING_VEHICLE_LEG }
                    .sharingMobilityDetails
                )
        )
    }

    private var _binding: SharingMspFragmentTripDetailContentBinding? = null
    /**
     * Throws when read before onCreateView or after onDestroyView.
     */
    private val binding
        get() = requireNotNull(_binding) {
            "View binding shouldn't be null. This property is only valid between onCreateView and onDestroyView."
        }

    @Inject
    lateinit var mspConfigProvider: Lazy<MspConfigurationProvider>

    /**
     * Keyed by category id; the wildcard suppression lets the injected type match a map whose
     * values are exactly TripDetailRenderer.
     */
    @Inject
    lateinit var detailRendererMap: Map<String, @JvmSuppressWildcards TripDetailRenderer>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SharingMspFragmentTripDetailContentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no renderer for the category, all three render calls below are skipped and the
        // panels stay as inflated.
        val detailRenderer = categoryId?.let { detailRendererMap[it] }

        binding.mspTemplateFragmentVehicleOptionsHeader.text =
            getString(R.string.msp_vehicle_detail_options_section_title)

        // The sharenow integration is configured under the car2go id
        val integrationId = if (vehicle.integrationId == "sharenow") "car2go" else vehicle.integrationId

        // Throws when the category id or the vehicle's integration id is null. Because the result
        // is delivered through a callback bound to the view lifecycle, it can arrive after the
        // renderers have drawn the buttons.
        mspConfigProvider.get().getMspConfiguration(
            requireNotNull(categoryId),
            requireNotNull(integrationId),
            viewLifecycleOwner
        ) {
            mspConfiguration = it
        }

        // The click handler tracks the tap and then shows the dialog with the partner's display
        // name in both title and text. This fragment is the listener, so the user's choice returns
        // to onPrimaryClick or onDialogCancel with DEEPLINK_DIALOG_TAG.
        detailRenderer?.renderVehicleDetail(binding.mspTemplateFragmentVehicleFullMspPanelSharing, vehicle) {
            trackBookButtonTap()

            DialogHandler.showNormalDialog(
                String.format(
                    resources.getString(
                        R.string.deeplink_confirmation_dialog_title
                    ),
                    mspConfiguration?.displayName ?: ""
                ),
                String.format(
                    resources.getString(
                        R.string.deeplink_confirmation_dialog_text
                    ),
                    mspConfiguration?.displayName ?: ""
                ),
                getString(R.string.msp_deeplink_open_dialog_positive_button),
                getString(android.R.string.cancel),
                this,
                DEEPLINK_DIALOG_TAG,
                null
            )
        }

        detailRenderer?.renderNavigateToView(binding.mspTemplateFragmentVehicleNavigateToVehicle, vehicle) {
            trackNavigationEvent()

            // Throws when the vehicle has no coordinate, after the navigation event has already
            // been tracked.
            IntentHelper.openNavigationApp(
                requireContext(),
                vehicle.geoCoordinate?.latitude
                    ?: throw IllegalArgumentException("Required value was null."),
                vehicle.geoCoordinate?.longitude
                    ?: throw IllegalArgumentException("Required value was null."),
                resources.getString(R.string.msp_bottom_sheet_vehicle_open_navigation_title)
            )
        }

        detailRenderer?.renderInfoPanel(binding.mspTemplateFragmentVehicleDetailInformationView, vehicle)
    }

    /**
     * toDeepLink builds an intent from the vehicle's app URL and store URL. When it returns null,
     * nothing starts and no event is tracked.
     */
    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        if (tag == DEEPLINK_DIALOG_TAG) {
            DialogHandler.toDeepLink(
                requireContext(),
                vehicle.appUrl(),
                vehicle.storeUrl()
            )?.let { intent ->
                requireContext().startActivity(intent)
                // The store fallback is told apart from the deep link only by comparing the
                // intent's data string with the store URL.
                if (intent.data.toString() == vehicle.storeUrl()) {
                    trackPartnerAppDialogEvent("Open Store")
                } else {
                    trackPartnerAppDialogEvent("Open Deeplink")
                }
            }
        }
    }

    override fun onDialogCancel(tag: String?) {
        if (tag == DEEPLINK_DIALOG_TAG) {
            trackPartnerAppDialogEvent("Cancel")
        }
    }

    override fun onDestroyView() {
        // Cleared before calling super so that any later binding access fails at once rather than
        // holding the destroyed view.
        _binding = null

        super.onDestroyView()
    }

    /**
     * Missing values get fixed defaults: empty strings for ids and type, 0.0 for coordinates and 0
     * for the walking time. For example, a trip with no walking leg reports 0L, and a position
     * absent from the bundle reports -1.
     */
    private fun trackBookButtonTap() {
        EventTracking.trackEvent(
            Event(
                SharingBookButtonTapProperties(
                    vehicle.integrationId ?: "",
                    (mspConfiguration?.type?.name ?: ""),
                    vehicle.cityId,
                    "Search Result Details",
                    "Sharing Book Button Tap",
                    vehicle.fuelLevel?.toLong(),
                    vehicle.fuelType,
                    vehicle.isParkedInStation,
                    vehicle.integrationId ?: "",
                    tripBody.price?.amount?.toDouble(),
                    itemPosition?.toLong(),
                    tripBody.id,
                    totalItems?.toLong(),
                    tripBody.duration.value.toLong(),
                    vehicle.id ?: "",
                    vehicle.geoCoordinate?.latitude ?: 0.0,
                    vehicle.geoCoordinate?.longitude ?: 0.0,
                    vehicle.model,
                    tripBody.legs.find {
                        it.type == TripStep.StepType.WALKING_LEG
                    }?.duration?.value?.toLong() ?: 0L
                )
            )
        )
    }

    /**
     * Sends the same payload as trackBookButtonTap with its own event type, so changes to the
     * fields belong in both methods and in trackPartnerAppDialogEvent.
     */
    private fun trackNavigationEvent() {
        EventTracking.trackEvent(
            Event(
                SharingNavigateToVehicleTapProperties(
                    vehicle.integrationId ?: "",
                    (mspConfiguration?.type?.name ?: ""),
                    vehicle.cityId,
                    "Search Result Details",
                    "Sharing Navigate To Vehicle Tap",
                    vehicle.fuelLevel?.toLong(),
                    vehicle.fuelType,
                    vehicle.isParkedInStation,
                    vehicle.integrationId ?: "",
                    tripBody.price?.amount?.toDouble(),
                    itemPosition?.toLong(),
                    tripBody.id,
                    totalItems?.toLong(),
                    tripBody.duration.value.toLong(),
                    vehicle.id ?: "",
                    vehicle.geoCoordinate?.latitude ?: 0.0,
                    vehicle.geoCoordinate?.longitude ?: 0.0,
                    vehicle.model,
                    tripBody.legs.find {
                        it.type == TripStep.StepType.WALKING_LEG
                    }?.duration?.value?.toLong() ?: 0L
                )
            )
        )
    }

    /**
     * The action ("Open Store", "Open Deeplink" or "Cancel") goes first, followed by the shared
     * vehicle and trip fields.
     */
    private fun trackPartnerAppDialogEvent(action: String) {
        EventTracking.trackEvent(
            Event(
                SharingPartnerAppDialogProperties(
                    action,
                    vehicle.integrationId ?: "",
                    (mspConfiguration?.type?.name ?: ""),
                    vehicle.cityId,
                    "Search Result Details",
                    "Sharing Partner App Dialog",
                    vehicle.fuelLevel?.toLong(),
                    vehicle.fuelType,
                    vehicle.isParkedInStation,
                    vehicle.integrationId ?: "",
                    tripBody.price?.amount?.toDouble(),
                    itemPosition?.toLong(),
                    tripBody.id,
                    totalItems?.toLong(),
                    tripBody.duration.value.toLong(),
                    vehicle.id ?: "",
                    vehicle.geoCoordinate?.latitude ?: 0.0,
                    vehicle.geoCoordinate?.longitude ?: 0.0,
                    vehicle.model,
                    tripBody.legs.find {
                        it.type == TripStep.StepType.WALKING_LEG
                    }?.duration?.value?.toLong() ?: 0L
                )
            )
        )
    }

    companion object {

        /**
         * Puts every argument the lazy properties read into the bundle; creating the fragment
         * another way leaves tripBody unset and its first access throws.
         */
        fun newInstance(
            tripBody: TripBody,
            categoryId: String,
            itemPosition: Int,
            totalItemCount: Int
        ): SharingMspTripDetailContentFragment {
            return SharingMspTripDetailContentFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable(INTENT_EXTRA_TRIPBODY, tripBody)
                bundle.putString(INTENT_EXTRA_CATEGORY_ID, categoryId)
                bundle.putInt(INTENT_EXTRA_ITEM_POSITION, itemPosition)
                bundle.putInt(INTENT_EXTRA_ITEM_COUNT, totalItemCount)
                arguments = bundle
            }
        }
    }
}

/**
 * The dialog tag is compared in both listener callbacks, and the four extra keys are shared by
 * newInstance and the argument readers.
 */
const val DEEPLINK_DIALOG_TAG = "deeplink_information_dialog"
const val INTENT_EXTRA_TRIPBODY = "intent_extra_tripbody"
const val INTENT_EXTRA_CATEGORY_ID = "intent_extra_category_id"
const val INTENT_EXTRA_ITEM_POSITION = "intent_extra_item_position"
const val INTENT_EXTRA_ITEM_COUNT = "intent_extra_item_count"
