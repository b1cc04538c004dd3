/*
 * Shows the active booking's vehicle on a map, together with its area, the user's location and a
 * first camera fit. Once onViewCreated receives the map controller, it stores it in `map` and sets
 * up observers on the activity-scoped view model for bottom padding, location, area, vehicle
 * marker and the first zoom. Location-driven camera moves use listeners that remove themselves on
 * their first fix, and they reach the controller through the nullable `map` field. The lifecycle
 * callbacks forward to mapView, and onDestroyView hands the map back to the area delegate before
 * the view is destroyed.
 */
package com.cynenix.sharingmsp.screens.activebooking.map

import android.annotation.SuppressLint
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import com.cynenix.geojson.Point
import com.cynenix.geojson.toFeatureCollection
import com.cynenix.mapabstraction.BoundingBox
import com.cynenix.mapabstraction.CameraUpdate
import com.cynenix.mapabstraction.GeoJsonLayer
import com.cynenix.mapabstraction.LatLng
import com.cynenix.mapabstraction.LocationSource
import com.cynenix.mapabstraction.MapController
import com.cynenix.mapabstraction.MapView
import com.cynenix.mapabstraction.diagonalSpanInMeters
import com.cynenix.mapabstraction.style.markerAnchorBottom
import com.cynenix.mapabstraction.style.markerSymbol
import com.cynenix.mapabstraction.style.withProperties
import com.cynenix.mapabstraction.toLatLng
import com.cynenix.sharingmsp.AreaMapDelegate
import com.cynenix.sharingmsp.R
import com.cynenix.sharingmsp.RemoteMapPinFactory
import com.cynenix.sharingmsp.databinding.SharingMspFragmentMapBinding
import com.cynenix.sharingmsp.generateName
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.theme.getStatusBarHeight
import com.cynenix.tools.IntentHelper
import com.cynenix.tools.Resource.Status.SUCCESS
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.cynenix.utils.combineLatest
import com.cynenix.utils.distinctUntilChanged
import com.cynenix.utils.filter
import com.cynenix.utils.filterNotNull
import com.cynenix.utils.first
import com.cynenix.utils.map
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.LocateMeConsentDeclineProperties
import unnamed.LocateMeConsentDialogProperties
import unnamed.LocateMeConsentSettingsProperties

@SuppressLint("MissingPermission")
@AndroidEntryPoint
internal class SharingMspActiveBookingMapFragment : Hilt_SharingMspActiveBookingMapFragment(R.layout.sharing_msp_fragment_map), ThemeDialogClickListener {

    @Inject
    lateinit var areMapDrawableDelegate: AreaMapDelegate

    @Inject
    lateinit var remoteMapPinFactory: RemoteMapPinFactory

    private val mapViewModel by activityViewModels<SharingMspActiveBookingMapViewModel>()
    private val binding by viewBinding(SharingMspFragmentMapBinding::bind)
    private val mapView by lazy { binding.mapView }
    private var map: MapController? = null
    /**
     * Holds at most one feature, the booked vehicle, and anchors its marker at the bottom edge.
     */
    private val vehicleLayer = GeoJsonLayer(VEHICLE_LAYER_ID) { markerAnchorBottom() }
    private val statusBarHeight by lazy { requireContext().getStatusBarHeight() }
    /**
     * Used only as the edge padding when the camera fits a bounding box.
     */
    private val mapPadding by lazy { requireContext().resources.getDimensionPixelSize(R.dimen.theme_gridunit_3) }
    /**
     * This one source feeds both the map's my-location layer and the one-shot zoom listeners.
     */
    internal val locationSource by lazy { LocationSource.get(requireContext()) }

    /**
     * Lazy, so the same instance is shown on each rationale request and dismissed by both click
     * handlers.
     */
    private val permissionDialog by lazy {
        ThemeDialogFragment.createInstance(
            titleText = getString(R.string.mapsearchable_location_permission_dialog_title),
            messageText = getString(R.string.mapsearchable_location_permission_dialog_text),
            primaryButtonText = getString(R.string.mapsearchable_location_permission_dialog_ask_me),
            secondaryButtonText = getString(R.string.mapsearchable_location_permission_dialog_cancel)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapView.onCreate(savedInstanceState)
        // The controller arrives asynchronously. The location source is attached before
        // initLocation can enable my-location, and the image factory and layer are added before
        // vehicle features are set.
        mapView.getMapController { controller ->
            map = controller
            controller.setLocationSource(locationSource)
            iniBottomSheetPadding(controller)
            initLocation(controller)
            initAreas(controller)
            initVehicleLocation(controller)
            initFirstZoom()
        }
    }

    /**
     * The bottom padding is the view model's value plus one grid unit, and the top padding clears
     * the status bar.
     */
    private fun iniBottomSheetPadding(map: MapController) {
        mapViewModel.mapBottomPadding().observe(viewLifecycleOwner) { padding ->
            map.setPadding(
                top = statusBarHeight,
                bottom = padding + resources.getDimensionPixelSize(R.dimen.theme_gridunit_1)
            )
        }
    }

    private fun initAreas(map: MapController) {
        // Sets up the delegate for this controller before any showArea call.
        areMapDrawableDelegate.mapReady(map, null)
        // The filter guarantees both ids are non-null, so requireNotNull cannot throw.
        // distinctUntilChanged reloads the area only when the (integrationId, cityId) pair
        // changes, not on every vehicle refresh.
        mapViewModel.vehicle()
            .filter { it.status == SUCCESS && it.data?.cityId != null && it.data?.integrationId != null }
            .map { (requireNotNull(it.data?.integrationId) to requireNotNull(it.data?.cityId)) }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { (integrationId, cityId) ->
                areMapDrawableDelegate.showArea(integrationId, cityId)
            }
    }

    private fun initVehicleLocation(map: MapController) {
        // The factory is registered under the id that onDestroyView removes.
        map.addImageFactory(
            id = VEHICLE_REMOTE_IMAGE_FACTORY_ID,
            create = remoteMapPinFactory.create(map)
        )
        map.addLayer(vehicleLayer)
        mapViewModel.vehicle()
            .filter { it.status == SUCCESS && it.data?.style != null }
            .map { it.data!! }
            .filterNotNull()
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) {
                // Each update replaces the whole feature collection. If a coordinate is missing,
                // the previous marker stays on the map.
                val lat = it.geoCoordinate?.latitude
                val lng = it.geoCoordinate?.longitude
                if (lat != null && lng != null) {
                    // Longitude comes first in this factory.
                    val feature = Point.fromLngLatAlt(lng, lat)
                        .withProperties(it.id) {
                            markerSymbol(it.generateName(requireContext(), false))
                        }
                    vehicleLayer.features = listOf(feature).toFeatureCollection()
                }
            }
    }

    private fun initLocation(map: MapController) {
        mapViewModel.locationAvailable().observe(viewLifecycleOwner) {
            map.setMyLocationEnabled(it)
        }

        mapViewModel.zoomToUserLocation()
            .observe(viewLifecycleOwner) {
                // Each emission adds a listener that zoomToUserLocation removes on the next fix.
                // Removal works because bound references to the same method on the same fragment
                // compare equal.
                locationSource.addListener(::zoomToUserLocation)
            }

        mapViewModel.showRationaleDialog()
            .observe(viewLifecycleOwner) {
                // The buttons are handled in onPrimaryClick and onSecondaryClick.
                permissionDialog.show(childFragmentManager, DIALOG_TAG)
                EventTracking.trackEvent(Event(LocateMeConsentDialogProperties()))
            }
    }

    private fun zoomToUserLocation(location: Location) {
        locationSource.removeListener(::zoomToUserLocation)
        // The current zoom is clamped to 15..17. For example, 12 becomes 15, 18 becomes 17, and a
        // missing camera position gives 15.
        val zoom = (map?.cameraPosition?.zoom ?: 15f).coerceIn(15f, 17f)
        map?.animateCamera(CameraUpdate.Factory.cameraPosition(location.toLatLng(), zoom))
    }

    private fun initFirstZoom() {
        // first() means only the first combination of location availability and a successful
        // vehicle is used. A SUCCESS status without data throws.
        combineLatest(mapViewModel.locationAvailable(), mapViewModel.vehicle()
                .filter { it.status == SUCCESS }
                .map { it.data ?: throw IllegalArgumentException("Status of booking is SUCCESS but no data received in Active Booking.") })
            .first()
            .observe(viewLifecycleOwner) { (isLocationAvailable, cars) ->
                val lat = cars.geoCoordinate?.latitude
                val lng = cars.geoCoordinate?.longitude
                val valLatLng = if (lat != null && lng != null) LatLng(lat, lng) else null

                // Without location, only the vehicle is fitted. If the vehicle also has no
                // coordinate, the list is empty and the camera does not move.
                if (!isLocationAvailable) {
                    listOfNotNull(valLatLng).run {
                        if (isNotEmpty()) zoomToBounds(this)
                    }
                } else {
                    // One-shot listener: fits the vehicle and the first user location, then unregisters itself
                    val cb = object : (Location) -> Unit {
                        override fun invoke(location: Location) {
                            locationSource.removeListener(this)
                            listOfNotNull(valLatLng, location.toLatLng()).run {
                                if (isNotEmpty()) zoomToBounds(this)
                            }
                        }
                    }
                    locationSource.addListener(cb)
                }
            }
    }

    /**
     * Callers pass only non-empty lists.
     */
    private fun zoomToBounds(locations: List<LatLng>) {
        val defaultZoom = 15f
        // One point is centered at zoom 15.
        if (locations.size == 1) {
            map?.animateCamera(CameraUpdate.Factory.cameraPosition(locations.first(), defaultZoom))
        } else {
            val bounds = BoundingBox.of(locations)
            // Points whose box diagonal is under 20 m are centered at zoom 15 rather than fitting
            // a nearly zero-size box. For example, points 10 m apart are centered, while points
            // 500 m apart are fitted with mapPadding.
            if (bounds.diagonalSpanInMeters() < 20f) {
                val (latitude, longitude) = bounds.center
                map?.animateCamera(CameraUpdate.Factory.cameraPosition(LatLng(latitude, longitude), defaultZoom))
            } else {
                map?.animateCamera(CameraUpdate.Factory.boundingBox(bounds, mapPadding))
            }
        }
    }

    override fun onPrimaryClick(tag: String?, bundle: Bundle?) {
        // Opens this app's settings page, where the user can grant the location permission.
        IntentHelper.openSettingsOfApp(requireContext())
        EventTracking.trackEvent(Event(LocateMeConsentSettingsProperties()))
        permissionDialog.dismiss()
    }

    override fun onSecondaryClick(tag: String?, bundle: Bundle?) {
        EventTracking.trackEvent(Event(LocateMeConsentDeclineProperties()))
        permissionDialog.dismiss()
    }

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

    /**
     * `map` is null if the controller was never delivered, and in that case there is nothing to
     * reclaim.
     */
    override fun onDestroyView() {
        map?.run {
            areMapDrawableDelegate.reclaimMap(this)
            removeImageFactory(id = VEHICLE_REMOTE_IMAGE_FACTORY_ID)
        }
        // Drops a pending zoom listener so that a later fix does not animate this view's map.
        locationSource.removeListener(::zoomToUserLocation)
        mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    companion object {
        /**
         * Tag used when showing the permission dialog in childFragmentManager.
         */
        private const val DIALOG_TAG = "sharing_msp_location_dialog_tag"
        private const val VEHICLE_LAYER_ID = "active_booking_vehicle"
        private const val VEHICLE_REMOTE_IMAGE_FACTORY_ID = "sharing_msp_remote_image_factory"
    }
}
