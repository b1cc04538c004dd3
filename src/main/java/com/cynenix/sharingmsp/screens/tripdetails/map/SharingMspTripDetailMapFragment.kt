/*
 * Displays one trip on a map. The trip is read from the fragment's arguments. Once the map
 * controller is ready, the controller goes to an injected delegate, and the trip and its sharing
 * vehicle follow. Padding, my-location state, one-shot zoom requests and a permission rationale
 * dialog are all driven by LiveData from an activity-scoped view model. The camera then frames the
 * trip's first origin and last destination. Lifecycle calls are forwarded to the MapView, and on
 * view destruction the controller goes back to the delegate and the location listener is removed.
 */
package com.cynenix.sharingmsp.screens.tripdetails.map

import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import com.cynenix.mapabstraction.BoundingBox
import com.cynenix.mapabstraction.CameraUpdate
import com.cynenix.mapabstraction.LatLng
import com.cynenix.mapabstraction.LocationSource
import com.cynenix.mapabstraction.MapController
import com.cynenix.mapabstraction.MapView
import com.cynenix.mapabstraction.diagonalSpanInMeters
import com.cynenix.mapabstraction.toLatLng
import com.cynenix.sharingmsp.R
import com.cynenix.sharingmsp.SharingMspTripMapDelegate
import com.cynenix.sharingmsp.databinding.SharingMspFragmentMapBinding
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.model.trip.TripBody
import com.cynenix.sharingmsp.model.trip.TripStep
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.theme.getStatusBarHeight
import com.cynenix.tools.IntentHelper
import com.cynenix.tools.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.LocateMeConsentDeclineProperties
import unnamed.LocateMeConsentDialogProperties
import unnamed.LocateMeConsentSettingsProperties

@AndroidEntryPoint
class SharingMspTripDetailMapFragment :
    Hilt_SharingMspTripDetailMapFragment(R.layout.sharing_msp_fragment_map), ThemeDialogClickListener {

    companion object {
        /**
         * The argument key must match the one read by tripBody, or tripBody throws when first
         * accessed.
         */
        fun newInstance(tripBody: TripBody) = SharingMspTripDetailMapFragment().apply {
            arguments = Bundle().apply {
                putParcelable("intent_extra_tripbody", tripBody)
            }
        }
    }

    /**
     * Gets the controller in mapReady, then the trip and vehicle through tripResult, and the
     * controller back in reclaimMap when the view is destroyed.
     */
    @Inject
    lateinit var tripMapDelegate: SharingMspTripMapDelegate

    private val binding: SharingMspFragmentMapBinding by viewBinding(SharingMspFragmentMapBinding::bind)

    private val mapView: MapView by lazy { binding.mapView }
    private val mapViewModel: SharingMspTripDetailMapViewModel by activityViewModels()
    private val statusBarHeight: Int by lazy {
        requireContext().getStatusBarHeight()
    }

    private val mapPadding: Int by lazy {
        requireContext().resources.getDimensionPixelSize(R.dimen.theme_gridunit_4_5)
    }

    /**
     * Stays null until the getMapController callback runs, so every camera call below uses a safe
     * call and does nothing before then.
     */
    private var map: MapController? = null

    internal val locationSource: LocationSource by lazy { LocationSource.get(requireContext()) }

    /**
     * Created once on first use, so the same instance is shown by the rationale observer and
     * dismissed by both button handlers.
     */
    private val permissionDialog: ThemeDialogFragment by lazy {
        ThemeDialogFragment.createInstance(
            titleText = getString(R.string.mapsearchable_location_permission_dialog_title),
            messageText = getString(R.string.mapsearchable_location_permission_dialog_text),
            primaryButtonText = getString(R.string.mapsearchable_location_permission_dialog_ask_me),
            secondaryButtonText = getString(R.string.mapsearchable_location_permission_dialog_cancel)
        )
    }

    val tripBody: TripBody by lazy {
        val parcelable: Parcelable? = arguments?.let {
            // The typed getParcelable overload only exists from API 33 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("intent_extra_tripbody", Parcelable::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("intent_extra_tripbody")
            }
        }
        // A missing argument fails requireNotNull with IllegalArgumentException, and a parcel of
        // another type fails the cast with ClassCastException.
        requireNotNull(parcelable) as TripBody
    }

    /**
     * Throws NoSuchElementException if no leg is a sharing-vehicle leg, and
     * IllegalArgumentException if that leg has no details. Being lazy, it is first evaluated
     * inside the map-ready callback.
     */
    val vehicle: DetailVehicleModel by lazy {
        requireNotNull(
            tripBody.legs
                .first { it.type == TripStep.StepType.SHARING_VEHICLE_LEG }
                .sharingMobilityDetails
        ) { "Sharing leg with no vehicle model!!" }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mapView.onCreate(savedInstanceState = savedInstanceState)
        mapView.getMapController { mapController ->
            map = mapController
            // The delegate receives the controller before tripResult is called with the trip data
            // further down this block.
            tripMapDelegate.mapReady(mapController)
            mapController.setLocationSource(locationSource)

            iniBottomSheetPadding(mapController)

            initLocation(mapController)

            tripMapDelegate.tripResult(tripBody, vehicle)

            // Runs last, after the padding and location observers are registered.
            initFirstZoom()
        }
    }

    private fun iniBottomSheetPadding(mapController: MapController) {
        mapViewModel.mapBottomPadding().observe(
            viewLifecycleOwner,
            {
                // The top inset keeps the camera clear of the status bar. The bottom padding adds
                // one grid unit to the emitted sheet height, so an emission of 300 px gives 300
                // plus that dimension.
                mapController.setPadding(
                    top = statusBarHeight,
                    bottom = it + resources.getDimensionPixelSize(R.dimen.theme_gridunit_1)
                )
            }
        )
    }

    private fun initLocation(mapController: MapController) {
        mapViewModel.locationAvailable().observe(
            viewLifecycleOwner,
            {
                mapController.setMyLocationEnabled(it)
            }
        )
        mapViewModel.zoomToUserLocation().observe(
            viewLifecycleOwner,
            {
                // Each emission registers a listener. zoomToUserLocation removes it on the next
                // fix, so the map zooms once per request instead of following every update.
                locationSource.addListener(::zoomToUserLocation)
            }
        )
        mapViewModel.showRationaleDialog().observe(
            viewLifecycleOwner,
            {
                permissionDialog.show(
                    childFragmentManager,
                    "sharing_msp_location_dialog_tag"
                )
                EventTracking.trackEvent(
                    Event(
                        properties = LocateMeConsentDialogProperties()
                    )
                )
            }
        )
    }

    /**
     * Stop listening for location updates, and then zoom/pan to current location.
     *
     * @param location new user location
     */
    fun zoomToUserLocation(location: Location) {
        locationSource.removeListener(::zoomToUserLocation)

        //Don't change zoom level if between 15 and 17
        val zoom: Float = (map?.cameraPosition?.zoom ?: 15f).coerceIn(15f..17f)
        map?.animateCamera(
            update = CameraUpdate.Factory.cameraPosition(
                target = location.toLatLng(),
                zoom = zoom
            )
        )
    }

    private fun initFirstZoom() {
        // first() and last() throw if the trip has no legs. The list built below always holds two
        // points, origin and destination.
        val origin = tripBody.legs.first().origin.coordinates
        val destination = tripBody.legs.last().destination.coordinates
        zoomToBounds(
            listOfNotNull(
                LatLng(origin.latitude, origin.longitude),
                LatLng(destination.latitude, destination.longitude)
            )
        )
    }

    private fun zoomToBounds(locations: List<LatLng>) {
        val minZoom = 15.0f
        if (locations.count() == 1) {
            map?.animateCamera(CameraUpdate.Factory.cameraPosition(locations.first(), minZoom))
            return
        }

        val bounds = BoundingBox.of(locations)
        // Example: endpoints 10 m apart centre the camera on the box at zoom 15, while endpoints
        // 500 m apart fit the box with padding instead.
        if (bounds.diagonalSpanInMeters() < 20f) {
            // If the points are VERY close (or on top of each other), use a cameraPosition update
            map?.animateCamera(
                CameraUpdate.Factory.cameraPosition(
                    LatLng(
                        bounds.center.latitude,
                        bounds.center.longitude
                    ), minZoom
                )
            )
        } else {
            // Only left and bottom padding are passed here; the controller padding set from the
            // bottom sheet applies separately.
            map?.animateCamera(
                CameraUpdate.Factory.boundingBox(
                    boundingBox = bounds,
                    paddingLeft = mapPadding,
                    paddingBottom = resources.getDimensionPixelSize(R.dimen.theme_map_padding_bottom)
                )
            )
        }
    }

    /**
     * The MapView needs these lifecycle calls forwarded to manage its own rendering and resources.
     */
    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun onDestroyView() {
        // The controller is handed back and the image factory removed before mapView.onDestroy
        // tears the map down.
        map?.let { mapController ->
            tripMapDelegate.reclaimMap(mapController)
            mapController.removeImageFactory("sharing_msp_remote_image_factory")
        }

        // Drops a pending one-shot zoom so no camera call arrives after the view is gone.
        locationSource.removeListener(::zoomToUserLocation)
        mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Called after the superclass so the map can store its own state in the same bundle.
        mapView.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onPrimaryClick(modalQuestionTag: String?, extra: Bundle?) {
        // Opens the app's settings screen, where location permission can be granted, then records
        // the choice and closes the dialog.
        IntentHelper.openSettingsOfApp(requireContext())
        EventTracking.trackEvent(
            Event(
                properties = LocateMeConsentSettingsProperties()
            )
        )
        permissionDialog.dismiss()
    }

    override fun onSecondaryClick(modalQuestionTag: String?, extra: Bundle?) {
        // Records the decline and closes the dialog without requesting permission.
        EventTracking.trackEvent(
            Event(
                properties = LocateMeConsentDeclineProperties()
            )
        )
        permissionDialog.dismiss()
    }
}
