/*
 * Hosts the main map screen: it creates the map view, forwards each fragment lifecycle call to it,
 * and connects a pin component and a pin view to the activity-scoped MainViewModel. Once a
 * controller arrives in onMapReady, view model events move the camera, enable the location layer
 * and show or hide the pin drop by zoom level. When the selected category carries a different map
 * searchable, the old one is detached and the new one attached to this fragment, which lends it
 * the map through getMap. getMap callers that find no map set wait in mapReadyCallbacks.
 */
package com.cynenix.mobility.screens.main.map

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import com.cynenix.R
import com.cynenix.commons.Flavor
import com.cynenix.databinding.FragmentMapBinding
import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import com.cynenix.location.DefaultLocationProvider
import com.cynenix.injection.qualifiers.SchedulerIo
import com.cynenix.mapabstraction.CameraUpdate
import com.cynenix.mapabstraction.LatLng
import com.cynenix.mapabstraction.MapController
import com.cynenix.mapabstraction.MapView
import com.cynenix.mapabstraction.pindrop.PinComponent
import com.cynenix.mobility.config.model.MapMspCategory
import com.cynenix.msp.Navigator
import com.cynenix.search.map.MapSearchable
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.tools.IntentHelper
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.cynenix.utils.distinctUntilChanged
import com.cynenix.utils.filter
import com.meltarel.flavor.injection.SchedulerMain
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Scheduler
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.LocateMeConsentDeclineProperties
import unnamed.LocateMeConsentDialogProperties
import unnamed.LocateMeConsentSettingsProperties

@AndroidEntryPoint
class MainMapFragment : Hilt_MainMapFragment(R.layout.fragment_map), ThemeDialogClickListener, MapSearchable.MapProvider {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var defaultLocationProvider: DefaultLocationProvider

    @Inject
    lateinit var flavor: Flavor

    @Inject
    @SchedulerIo
    lateinit var ioScheduler: Scheduler

    @Inject
    @SchedulerMain
    lateinit var mainScheduler: Scheduler

    /**
     * Scoped to the activity, so other fragments of the same activity see the same view model
     * instance.
     */
    private val mainMapViewModel: MainViewModel by activityViewModels()
    private val binding by viewBinding(FragmentMapBinding::bind)

    /**
     * The category whose map searchable is attached now; null before the first selection and after
     * onDestroyView, so the next selected category passes the filter and gets attached.
     */
    private var category: MapMspCategory? = null

    override var map: MapController? = null

    // Looked up in the current view, so a recreated view gets its own map; not through binding,
    // which onDestroyView would make cache the old view.
    override val mapView: MapView get() = requireView().findViewById(R.id.mainMapView)

    /**
     * Kept so the dialog click callbacks can dismiss the instance that was shown last.
     */
    private var permissionDialog: ThemeDialogFragment? = null

    /**
     * Stored so onMapReady can reapply the latest adjustments; padding set while map is null is
     * otherwise lost.
     */
    private var attributionLogoBottomPadding = 0
    private var bottomMargin = 0

    private var pinComponent: PinComponent? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes the saved state on so the map view can restore itself; the lifecycle overrides
        // below forward each later call the same way.
        mapView.onCreate(savedInstanceState)

        pinComponent = PinComponent(mapView).apply {
            // Only the start of a pin move is reported; the settled target arrives through the
            // target-changed listener.
            setOnPinMoveListener { isPinMoving ->
                if (isPinMoving) {
                    mainMapViewModel.onCameraMoveStarted()
                }
            }
            setOnTargetChangedListener(mainMapViewModel::onCameraSettled)
        }

        mapView.getMapController(::onMapReady)

        mainMapViewModel.pinDropEnabled.observe(viewLifecycleOwner) {
            hideOrShowPinDrop(it)
        }

        // distinctUntilChanged keeps the pin view from being handed the same state twice in a row.
        mainMapViewModel.pinDropState.distinctUntilChanged().observe(viewLifecycleOwner) {
            binding.pinView.state = it
        }

        // Opens place search for the place under the pin, with the selected category's type, or
        // null when no category is selected.
        binding.pinView.setOnPinClickedListener {
            val place = mainMapViewModel.getPlace()
            val type = mainMapViewModel.selectedCategory.value?.categoryItem?.type
            startActivity(navigator.placesSearchIntent(place, categoryType = type))
        }

        mainMapViewModel.requestLocationActivation.observe(viewLifecycleOwner) {
            showLocationSettingDialog()
        }
        // Swap the map searchable whenever the selected category brings a different one
        viewLifecycleOwner.lifecycleScope.launch {
            mainMapViewModel.selectedCategory.filter {
                it.mapSearcheable != category?.mapSearcheable
            }.asFlow().collect { newCategory ->
                category?.mapSearcheable?.onDetach(this@MainMapFragment)
                mapReadyCallbacks.clear()
                newCategory.mapSearcheable.onAttach(this@MainMapFragment)
                category = newCategory
            }
        }
    }

    /**
     * Drops every reference to the old view's map and searchable before destroying the map view,
     * so a recreated view starts with a fresh attach in onViewCreated.
     */
    override fun onDestroyView() {
        // Launched on the fragment's lifecycle scope, which is still active while the view is torn
        // down.
        lifecycleScope.launch { category?.mapSearcheable?.onDetach(this@MainMapFragment) }
        mapReadyCallbacks.clear()
        category = null
        map = null
        mapView.onDestroy()
        super.onDestroyView()
    }

    /**
     * Applies the stored margin and padding, checks location permission and reports the starting
     * camera target before subscribing to camera events.
     */
    override fun onMapReady(mapController: MapController) {
        super.onMapReady(mapController)

        mapController.setLocationSource(locationSource)
        setMapAdjustments(bottomMargin, attributionLogoBottomPadding)
        mainMapViewModel.checkLocationPermission()
        mainMapViewModel.onCameraSettled(mapController.cameraPosition.target)

        // These observers are registered here rather than in onViewCreated so they act only once a
        // controller exists; they are bound to viewLifecycleOwner and end with the view.
        mainMapViewModel.animateToUserLocation.observe(viewLifecycleOwner) {
            this.map?.setMyLocationEnabled(true)
            zoomToUserLocation(true)
        }

        mainMapViewModel.moveToUserLocation.observe(viewLifecycleOwner) {
            this.map?.setMyLocationEnabled(true)
            zoomToUserLocation(false)
        }

        mainMapViewModel.showDefaultLocation.observe(viewLifecycleOwner) {
            moveCameraToDefaultBounds(animate = false)
        }

        // Re-evaluated on every camera move because visibility depends on zoom; a missing
        // pinDropEnabled value counts as disabled.
        this.map?.addOnCameraMoveListener {
            hideOrShowPinDrop(mainMapViewModel.pinDropEnabled.value ?: false)
        }
    }

    override fun moveCameraToDefaultBounds(animate: Boolean) {
        // Without a default area the camera stays where it is.
        val cameraUpdate = CameraUpdate.Factory.boundingBox(defaultLocationProvider.defaultBounds ?: return)

        if (animate) {
            this.map?.animateCamera(cameraUpdate)
        } else {
            this.map?.moveCamera(cameraUpdate)
        }
    }

    private fun hideOrShowPinDrop(showPinDrop: Boolean) {
        // With no map, zoom counts as Float.MAX_VALUE, so only showPinDrop decides. Example: zoom
        // 9.0 with pin drop enabled gives 9.0 < 9.5, so the pin is hidden and disabled.
        val zoomLevel = map?.cameraPosition?.zoom ?: Float.MAX_VALUE
        val showPin = zoomLevel >= MAP_ZOOM_THRESHOLD_FOR_PINDROP && showPinDrop
        binding.pinView.isVisible = showPin

        pinComponent?.setEnabled(showPin)
        // The view model receives the resulting state, not the requested one.
        mainMapViewModel.onPinDropActivateStateChange(showPin)
    }

    private fun setMapBottomMargin(marginBottom: Int) {
        val layoutParams = mapView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(0, 0, 0, marginBottom)
        mapView.layoutParams = layoutParams

        val pinViewLayoutParams = binding.pinView.layoutParams as ViewGroup.MarginLayoutParams
        // The pin view's bottom margin adds the attribution padding to the map margin: margin 100
        // and padding 20 give 120.
        pinViewLayoutParams.setMargins(0, 0, 0, marginBottom + attributionLogoBottomPadding)
        binding.pinView.layoutParams = pinViewLayoutParams
    }

    private fun setAttributionLogoBottomPadding(padding: Int) {
        this.map?.setPadding(0, 0, 0, padding)
    }

    /**
     * Takes pixel values; the map view margin applies at once, and the map padding applies only if
     * a map is set, otherwise onMapReady applies it from the stored field. Needs the view to
     * exist, since mapView uses requireView.
     */
    fun setMapAdjustments(bottomMarginPx: Int, bottomPaddingPx: Int) {
        this.attributionLogoBottomPadding = bottomPaddingPx
        this.bottomMargin = bottomMarginPx

        setMapBottomMargin(bottomMarginPx)
        setAttributionLogoBottomPadding(bottomPaddingPx)
    }

    /**
     * Every call creates and shows a new dialog under the same tag, replaces the stored reference
     * and logs the consent-dialog event.
     */
    private fun showLocationSettingDialog() {
        permissionDialog = createPermissionDialog()
        permissionDialog?.show(
            childFragmentManager,
            "locationSettingsDialogTag"
        )

        EventTracking.trackEvent(Event(LocateMeConsentDialogProperties()))
    }

    private fun createPermissionDialog(): ThemeDialogFragment = ThemeDialogFragment.createInstance(
        getString(R.string.mapsearchable_location_permission_dialog_title),
        getString(R.string.mapsearchable_location_permission_dialog_text),
        getString(R.string.mapsearchable_location_permission_dialog_ask_me),
        getString(R.string.mapsearchable_location_permission_dialog_cancel),
    )

    /**
     * Opens this app's settings page, logs the choice and closes the dialog; tag and extra are not
     * used.
     */
    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        IntentHelper.openSettingsOfApp(requireContext())

        EventTracking.trackEvent(Event(LocateMeConsentSettingsProperties()))

        permissionDialog?.dismiss()
    }

    /**
     * Declining only logs the event and closes the dialog.
     */
    override fun onSecondaryClick(tag: String?, extra: Bundle?) {
        EventTracking.trackEvent(Event(LocateMeConsentDeclineProperties()))
        permissionDialog?.dismiss()
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This can run when no view exists, and mapView would then throw from requireView; the
        // same guard appears in onLowMemory.
        if (view != null) mapView.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (view != null) mapView.onLowMemory()
    }

    /**
     * Null while no map controller is set, including after onDestroyView.
     */
    fun getCameraTarget(): LatLng? {
        return map
            ?.cameraPosition
            ?.target
    }

    /**
     * Resumes at once when a map is set; otherwise it queues a callback in mapReadyCallbacks and
     * removes it when the caller is cancelled, so cancelled waiters are not kept. The isActive
     * checks skip resuming a continuation that has already been cancelled.
     */
    override suspend fun getMap(): MapController {
        return suspendCancellableCoroutine { continuation ->
            if (map != null) {
                if (continuation.isActive) {
                    // The empty cancellation handler means nothing has to be undone if
                    // cancellation races this resume.
                    continuation.resume(requireNotNull(map)) {}
                }
            } else {
                // Wait until the map is ready, unless the caller is cancelled first
                val callback: (MapController) -> Unit = { mapController ->
                    if (continuation.isActive) {
                        continuation.resume(mapController) {}
                    }
                }
                mapReadyCallbacks.add(callback)
                continuation.invokeOnCancellation {
                    mapReadyCallbacks.remove(callback)
                }
            }
        }
    }

    companion object {
        // Minimum camera zoom at which the pin drop is shown
        private const val MAP_ZOOM_THRESHOLD_FOR_PINDROP = 9.5f
    }
}
