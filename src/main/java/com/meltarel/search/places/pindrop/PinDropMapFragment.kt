/*
 * Shows a map with a fixed pin and reports the place under it to a host listener. When the pin
 * settles on a new target, the view model reverse geocodes that point. Its reverseGeocoding states
 * (Loading, Success, Failed) then drive the pin view, the save button and the listener callbacks.
 * The map controller arrives asynchronously in onMapReady, and `map` stays null until then, so
 * earlier camera calls do nothing. The locate-me button asks for location permission; a permanent
 * denial opens a settings dialog whose button clicks come back through child fragment results. The
 * map view's lifecycle is forwarded by hand from each fragment callback.
 */
package com.meltarel.search.places.pindrop

import android.annotation.SuppressLint
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.meltarel.permission.PermissionManager
import com.meltarel.permission.allGranted
import com.meltarel.permission.anyDeniedPermanently
import com.meltarel.permission.locationPermissions
import com.meltarel.search.places.R
import com.meltarel.search.places.databinding.FragmentPinDropMapBinding
import com.meltarel.search.places.pindrop.PinDropMapViewModel.ReverseGeocodingResponseState
import com.meltarel.theme.listener.OnPrimaryClickContract
import com.meltarel.theme.listener.OnSecondaryClickContract
import com.cynenix.commons.Flavor
import com.cynenix.data.Place
import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import com.cynenix.mapabstraction.CameraUpdate
import com.cynenix.mapabstraction.LocationSource
import com.cynenix.mapabstraction.MapController
import com.cynenix.mapabstraction.MapView
import com.cynenix.mapabstraction.onNextLocation
import com.cynenix.mapabstraction.toLatLng
import com.cynenix.mapabstraction.pindrop.PinComponent
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.theme.map.pindrop.ThemeInteractivePinView
import com.cynenix.tools.IntentHelper
import com.cynenix.tools.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.LocateMeConsentDeclineProperties
import unnamed.LocateMeConsentDialogProperties
import unnamed.LocateMeConsentSettingsProperties
import unnamed.PlaceSearchLocateMeClickProperties
import unnamed.PlaceSearchMapViewProperties

/**
 * The host context, activity or parent fragment must implement PinDropListener. The fragment
 * should be built through newInstance so that the session id argument exists.
 */
@AndroidEntryPoint
class PinDropMapFragment : Hilt_PinDropMapFragment(R.layout.fragment_pin_drop_map) {

    companion object {

        /**
         * These keys are written only in newInstance and read only by the lazy properties below,
         * so both sides must use the same constants.
         */
        private const val PLACE_SEARCH_PIN_DROP_KEY_ID = "place_search_pind_drop_session_id"
        private const val PLACE_SEARCH_PIN_DROP_KEY_MODALITY = "place_search_pind_drop_modality"
        /**
         * The same tag names the settings dialog when it is shown and identifies its clicks in
         * configureDialogListeners.
         */
        private const val LOCATION_SETTINGS_DIALOG_TAG = "pindropLocationSettingsDialogTag"

        /**
         * A null modality is stored as is and read back as a null activeModalityTab in tracking
         * events.
         */
        fun newInstance(placeSearchId: String, modality: String?): PinDropMapFragment {
            return PinDropMapFragment().apply {
                arguments = bundleOf(
                    PLACE_SEARCH_PIN_DROP_KEY_ID to placeSearchId,
                    PLACE_SEARCH_PIN_DROP_KEY_MODALITY to modality
                )
            }
        }
    }

    @Inject
    lateinit var flavor: Flavor

    @Inject
    lateinit var permissionManager: PermissionManager

    private val viewModel: PinDropMapViewModel by viewModels()

    /**
     * It is lazy because requireContext would throw before the fragment is attached; it is first
     * used in onMapReady.
     */
    private val locationSource: LocationSource by lazy {
        LocationSource.get(requireContext())
    }

    private val compositeDisposable = CompositeDisposable()

    @com.meltarel.flavor.injection.SchedulerMain
    @Inject
    internal lateinit var mainScheduler: Scheduler

    /**
     * The binding is only valid between view creation and onDestroyView (see the comment there).
     */
    private val binding: FragmentPinDropMapBinding by viewBinding(
        FragmentPinDropMapBinding::bind
    )

    /**
     * This is a getter rather than a stored field, so each use reads the current view's binding
     * and never holds on to an old view.
     */
    private val pinDropMapView: MapView
        get() = binding.pinDropMapView

    /**
     * If the argument is missing, the first read throws IllegalArgumentException, which in
     * practice happens at the first tracking call.
     */
    private val placeSearchSessionId: String by lazy {
        (arguments?.getString(PLACE_SEARCH_PIN_DROP_KEY_ID)
            ?: throw IllegalArgumentException("Can't start PinDropMapFragment session Id."))
    }

    private val activeModalityTab: String? by lazy {
        arguments?.getString(PLACE_SEARCH_PIN_DROP_KEY_MODALITY)
    }

    /**
     * Every camera helper uses a safe call on this, so it does nothing until onMapReady stores the
     * controller.
     */
    private var map: MapController? = null

    /**
     * This is replaced each time showLocationSettingDialog runs.
     */
    private var permissionDialog: ThemeDialogFragment? = null

    // The listener is looked up on the context, the activity and then the parent fragment
    private fun retrieveListener(): PinDropListener = when {
        // The first match wins, and the lookup runs again on every call instead of being cached.
        context is PinDropListener -> context as PinDropListener
        activity is PinDropListener -> activity as PinDropListener
        parentFragment is PinDropListener -> parentFragment as PinDropListener
        else -> throw IllegalStateException(
            "The Activity or the ParentFragment using this fragment must implement the " +
                "${PinDropListener::class.java.simpleName} interface"
        )
    }

    /**
     * The save button is disabled while a geocode is in flight, so its click, which reads the
     * latest state, cannot fire mid-request.
     */
    private fun showLoading() {
        with(binding) {
            savePinLocationButton.loading = true
            savePinLocationButton.isEnabled = false
            pinView.state = ThemeInteractivePinView.State.Loading
            retrieveListener().pinPlaceLoading()
        }
    }

    /**
     * This is reached only on Success, right after showLoadingFinished. The listener gets the
     * place before the pin text is updated.
     */
    private fun showPinLocation(place: Place) {
        with(binding) {
            savePinLocationButton.loading = false
            savePinLocationButton.text = getString(R.string.map_pin_done_button_label)
            savePinLocationButton.isEnabled = true
            retrieveListener().pinPlaceResult(place)
            pinView.state = ThemeInteractivePinView.State.Settled(
                primaryText = place.name,
                secondaryText = getString(R.string.pindrop_address_label),
            )
            // The button is revealed only at the first successful result. Later results find it
            // visible and skip the 400 ms fade to full alpha.
            if (savePinLocationButton.isGone) {
                savePinLocationButton.isVisible = true
                ViewCompat.animate(savePinLocationButton)
                    .setDuration(400L)
                    .alpha(1f)
                    .start()
            }
        }
    }

    /**
     * The field type comes from the listener's target on each call.
     */
    private fun trackLocateMeClicked() {
        EventTracking.trackEvent(
            event = Event(
                PlaceSearchLocateMeClickProperties(
                    fieldType = retrieveListener().target.name,
                    modalityTab = activeModalityTab,
                    placeSearchId = placeSearchSessionId
                )
            )
        )
    }

    private fun trackMapReady() {
        EventTracking.trackEvent(
            event = Event(
                PlaceSearchMapViewProperties(
                    fieldType = retrieveListener().target.name,
                    modalityTab = activeModalityTab,
                    placeSearchId = placeSearchSessionId
                )
            )
        )
    }

    /**
     * Dialog listeners are registered before any dialog can be shown. The map view's onCreate must
     * run before the controller is requested.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureDialogListeners()
        pinDropMapView.onCreate(savedInstanceState)
        pinDropMapView.getMapController(::onMapReady)
        val pinComponent = PinComponent(pinDropMapView)
        // Dragging overwrites the pin state with Interacting. When the drag stops, the latest
        // geocode state is applied again; if there is none yet, the pin shows Loading.
        pinComponent.setOnPinMoveListener { pinIsMoving ->
            if (pinIsMoving) {
                binding.pinView.state = ThemeInteractivePinView.State.Interacting
            } else {
                viewModel.reverseGeocoding.value?.let { observeGeoCodingResponseState(it) }
                    ?: run {
                        binding.pinView.state = ThemeInteractivePinView.State.Loading
                    }
            }
        }
        // Each new target starts a reverse geocode, and its outcome returns through the
        // reverseGeocoding observer below.
        pinComponent.setOnTargetChangedListener { markerLocation ->
            viewModel.reverseGeocode(markerLocation)
        }
        pinComponent.setEnabled(true)
        // If this fires before onMapReady, `map` is null and these camera steps are skipped.
        viewModel.firstZoom.observe(viewLifecycleOwner) { isFirstZoom ->
            if (isFirstZoom) {
                showUserLocation()
                zoomToUserLocation()
            } else {
                moveCameraToDefaultBounds()
            }
        }
        viewModel.reverseGeocoding.observe(viewLifecycleOwner) { observeGeoCodingResponseState(it) }
    }

    private fun configureDialogListeners() {
        // Results are keyed by contract class name, so the tag is what tells this dialog apart
        // from other child dialogs.
        childFragmentManager.setFragmentResultListener(
            OnPrimaryClickContract::class.java.name,
            this
        ) { _, data ->
            when (OnPrimaryClickContract.fromBundle(data).tag) {
                // The settings button opens the app's system settings, the remaining way to grant
                // a permanently denied permission.
                LOCATION_SETTINGS_DIALOG_TAG -> {
                    IntentHelper.openSettingsOfApp(context = requireContext())
                    EventTracking.trackEvent(
                        event = Event(
                            properties = LocateMeConsentSettingsProperties()
                        )
                    )
                }
            }
        }

        childFragmentManager.setFragmentResultListener(
            OnSecondaryClickContract::class.java.name,
            this
        ) { _, data ->
            when (OnSecondaryClickContract.fromBundle(data).tag) {
                // Declining only records an event; the camera was already moved to default bounds
                // when permission failed.
                LOCATION_SETTINGS_DIALOG_TAG -> {
                    EventTracking.trackEvent(
                        event = Event(
                            properties = LocateMeConsentDeclineProperties()
                        )
                    )
                }
            }
        }
    }

    /**
     * Failed and Success first clear the loading UI, then show their result; Loading is an object,
     * so it is matched without `is`.
     */
    private fun observeGeoCodingResponseState(state: ReverseGeocodingResponseState) {
        when (state) {
            is ReverseGeocodingResponseState.Success -> {
                showLoadingFinished()
                showPinLocation(state.tripResponse)
            }
            is ReverseGeocodingResponseState.Failed -> {
                showLoadingFinished()
                showError(state.throwable)
            }
            ReverseGeocodingResponseState.Loading -> showLoading()
        }
    }

    override fun onPause() {
        super.onPause()
        pinDropMapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        pinDropMapView.onResume()
    }

    override fun onStart() {
        super.onStart()
        pinDropMapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        pinDropMapView.onStop()
    }

    /**
     * This can run when no view exists, and pinDropMapView reads the view binding, so the call is
     * skipped in that case.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (view != null) pinDropMapView.onSaveInstanceState(outState)
    }

    /**
     * The same view guard applies here as in onSaveInstanceState.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        if (view != null) pinDropMapView.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    /**
     * The controller is stored before moveCameraToDefaultBounds because that helper reads `map`.
     * The bounding box move follows the fixed zoom of 13.
     */
    private fun onMapReady(mapController: MapController) {
        binding.pinView.isVisible = true
        mapController.setLocationSource(locationSource)
        mapController.moveCamera(CameraUpdate.Factory.zoom(13f))
        map = mapController
        moveCameraToDefaultBounds()
        binding.savePinLocationButton.setOnClickListener {
            // This is non-null only when the latest state is Success; Loading, Failed or no value
            // give null.
            val destinationDistanceFromOrigin =
                (viewModel.reverseGeocoding.value as? ReverseGeocodingResponseState.Success)?.distanceFromFirst
            val isOriginAllowed =
                retrieveListener().onPlaceSelectionDone(destinationDistanceFromOrigin)
            // When the listener rejects the selection, the camera returns to the user location,
            // which also reverse geocodes that location again.
            if (!isOriginAllowed) {
                zoomToUserLocation() //zoom back to user location
            }
        }
        binding.locateMe.setOnClickListener {
            // The request runs in the view lifecycle scope, so it ends with the view. The click is
            // tracked right away, before the permission result arrives.
            viewLifecycleOwner.lifecycleScope.launch {
                val permissionResultList = permissionManager
                    .requestPermissions(*locationPermissions)
                when {
                    permissionResultList.allGranted() -> zoomToUserLocation()
                    else -> {
                        //permission not granted
                        moveCameraToDefaultBounds()
                        // An ordinary denial only recenters the camera; the settings dialog
                        // appears only when a permission is denied permanently.
                        if (permissionResultList.anyDeniedPermanently()) {
                            showLocationSettingDialog()
                        }
                    }
                }
            }
            trackLocateMeClicked()
        }

        // The view model is told the map is ready only after the controller and the click
        // listeners are in place.
        viewModel.onMapReady()
        trackMapReady()
    }

    private fun showLocationSettingDialog() {
        permissionDialog = createPermissionDialog()
        permissionDialog?.show(
            childFragmentManager,
            LOCATION_SETTINGS_DIALOG_TAG
        )
        EventTracking.trackEvent(
            event = Event(properties = LocateMeConsentDialogProperties())
        )
    }

    /**
     * A new dialog instance is built each time it is shown.
     */
    private fun createPermissionDialog(): ThemeDialogFragment =
        ThemeDialogFragment.createInstance(
            getString(R.string.mapsearchable_location_permission_dialog_title),
            getString(R.string.mapsearchable_location_permission_dialog_text),
            getString(R.string.mapsearchable_location_permission_dialog_ask_me),
            getString(R.string.mapsearchable_location_permission_dialog_cancel)
        )

    /**
     * The map view's own onDestroy runs here, with the view, rather than in the fragment's
     * onDestroy.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onDestroyView() {
        // The touch listener is removed when the view is destroyed, so the map view does not keep
        // calling back into this fragment. The cached binding is already dropped here, and reading
        // it would cache this view again, so the map view is bound from the view directly.
        val mapView = FragmentPinDropMapBinding.bind(requireView()).pinDropMapView
        mapView.setOnTouchListener(null)
        mapView.onDestroy()
        super.onDestroyView()
    }

    /**
     * The camera always snaps to the default bounds first. Only if all location permissions are
     * granted does it wait for the next fix, animate there and reverse geocode that point;
     * otherwise it stays on the bounds.
     */
    private fun zoomToUserLocation() {
        moveCameraToDefaultBounds()
        val permissionStatus = permissionManager.getPermissionStates(*locationPermissions)
        if (permissionStatus.allGranted()) {
            locationSource.onNextLocation { location: Location ->
                animateCamera(location)
                val latLng = location.toLatLng()
                viewModel.reverseGeocode(latLng)
            }
        }
    }

    private fun moveCameraToDefaultBounds() {
        // The bounds come from the view model.
        map?.moveCamera(CameraUpdate.Factory.boundingBox(viewModel.defaultLocationBounds))
    }

    private fun animateCamera(location: Location) {
        // The zoom level comes from the flavor and is converted to Float for the camera position.
        map?.animateCamera(CameraUpdate.Factory.cameraPosition(location.toLatLng(), flavor.zoomLevel.toFloat()))
    }

    private fun showUserLocation() {
        map?.setMyLocationEnabled(true)
    }

    /**
     * A throwable without a message shows nothing.
     */
    private fun showError(error: Throwable) {
        error.message?.let {
            Snackbar.make(binding.pinDropContainer, it, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * This is a Settled state without texts; on Success, showPinLocation replaces it with the
     * place name right after.
     */
    private fun showLoadingFinished() {
        with(binding) {
            savePinLocationButton.loading = false
            savePinLocationButton.isEnabled = true
            pinView.state = ThemeInteractivePinView.State.Settled()
        }
    }

    enum class PinDropSearchFieldType {
        Origin, Destination
    }
}
