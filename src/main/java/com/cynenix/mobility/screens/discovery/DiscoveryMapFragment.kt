/*
 * Hosts the discovery screen's map: it creates the map view, waits for the controller to arrive
 * asynchronously in onMapReady, then applies a bottom margin and attribution padding and follows
 * view-model signals that move the camera to the user or to default bounds. A location-settings
 * dialog is shown on request; its primary button opens the app's settings and both buttons dismiss
 * it. The view model's active searchable is followed so the previous one detaches before the next
 * attaches. The map field is null before onMapReady and after onDestroyView, and getMap suspends
 * across that gap by queuing a callback in mapReadyCallbacks.
 */
package com.cynenix.mobility.screens.discovery

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import com.cynenix.R
import com.cynenix.databinding.FragmentDiscoveryMapBinding
import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import com.cynenix.location.DefaultLocationProvider
import com.cynenix.mapabstraction.CameraUpdate
import com.cynenix.mapabstraction.MapController
import com.cynenix.mapabstraction.MapView
import com.cynenix.search.map.MapSearchable
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.tools.IntentHelper
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.cynenix.utils.filter
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.LocateMeConsentDialogProperties

class DiscoveryMapFragment : Hilt_DiscoveryMapFragment(R.layout.fragment_discovery_map), ThemeDialogClickListener, MapSearchable.MapProvider {
    companion object

    private val binding: FragmentDiscoveryMapBinding by viewBinding(FragmentDiscoveryMapBinding::bind)
    private val viewModel: DiscoveryViewModel by activityViewModels()

    /**
     * Stored so that padding set before the map exists is applied later in onMapReady; it starts
     * at 0.
     */
    private var attributionLogoBottomPadding = 0

    @Inject
    lateinit var defaultLocationProvider: DefaultLocationProvider

    /**
     * Every use goes through a safe call because the controller is missing before onMapReady and
     * after onDestroyView.
     */
    override var map: MapController? = null

    // Looked up in the current view rather than through binding: onDestroyView reads it after the
    // binding was dropped, and binding would then cache the old view for the next one.
    override val mapView: MapView get() = requireView().findViewById(R.id.discoveryMapView)

    /**
     * Lazy because resources need an attached context; it is read in onMapReady.
     */
    private val bottomMargin by lazy {
        resources.getDimensionPixelSize(R.dimen.theme_gridunit_12)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view's onCreate runs before the controller is requested, and pairs with the
        // onDestroy call in onDestroyView.
        mapView.onCreate(savedInstanceState)
        mapView.getMapController(::onMapReady)

        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        viewModel.requestLocationActivation.observe(viewLifecycleOwner) {
            showLocationSettingDialog()
        }
        subscribeToActiveMapSearchable()
    }

    private var permissionDialog : ThemeDialogFragment? = null

    private fun setMapAdjustments(margin: Int, padding: Int) {
        setMapBottomMargin(margin)
        setAttributionLogoBottomPadding(padding)
    }

    /**
     * Left, top and right margins are reset to 0. Assigning layoutParams back is what makes the
     * view apply the changed margin.
     */
    private fun setMapBottomMargin(bottomMarginPx: Int) {
        (mapView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(0, 0, 0, bottomMarginPx)
            mapView.layoutParams = this
        }
    }

    /**
     * If the map is not ready yet, only the stored value changes, and onMapReady applies it later.
     */
    fun setAttributionLogoBottomPadding(bottomPaddingPx: Int) {
        attributionLogoBottomPadding = bottomPaddingPx
        map?.setPadding(left = 0, top = 0, right = 0, bottom = bottomPaddingPx)
    }

    override fun onMapReady(mapController: MapController) {
        super.onMapReady(mapController)
        this.map = mapController

        setMapAdjustments(bottomMargin, attributionLogoBottomPadding)

        // check if location permission is granted
        viewModel.checkLocationPermission()

        // These observers are registered only after map is assigned, so a value the LiveData
        // already holds is delivered with a controller present.
        viewModel.animateToUserLocation.observe(viewLifecycleOwner) {
            map?.setMyLocationEnabled(true)
            // true animates the camera, while moveToUserLocation passes false to jump without
            // animation.
            zoomToUserLocation(true)
        }

        viewModel.moveToUserLocation.observe(viewLifecycleOwner) {
            map?.setMyLocationEnabled(true)
            zoomToUserLocation(false)
        }

        viewModel.showDefaultLocation.observe(viewLifecycleOwner) {
            moveCameraToDefaultBounds(false)
        }
    }

    override fun moveCameraToDefaultBounds(animate: Boolean) {
        // With no default bounds the function returns without touching the camera.
        val cameraUpdate =
            CameraUpdate.Factory.boundingBox(defaultLocationProvider.defaultBounds ?: return)
        if (animate) {
            map?.animateCamera(update = cameraUpdate)
        } else {
            map?.moveCamera(update = cameraUpdate)
        }
    }

    private fun showLocationSettingDialog() {
        // Each request builds a new dialog and overwrites the reference, so the buttons dismiss
        // only the latest one.
        permissionDialog = createPermissionDialog()
        permissionDialog?.show(childFragmentManager, "discoveryLocationSettingsDialogTag")
        EventTracking.trackEvent(Event(LocateMeConsentDialogProperties()))
    }

    private fun createPermissionDialog(): ThemeDialogFragment {
        return ThemeDialogFragment.createInstance(
            titleText = getString(R.string.mapsearchable_location_permission_dialog_title),
            messageText = getString(R.string.mapsearchable_location_permission_dialog_text),
            primaryButtonText = getString(R.string.mapsearchable_location_permission_dialog_ask_me),
            secondaryButtonText = getString(R.string.mapsearchable_location_permission_dialog_cancel)
        )
    }

    /**
     * tag and extra are ignored, so any dialog reporting to this listener is handled the same way.
     */
    override fun onPrimaryClick(tag : String?, extra: Bundle?) {
            requireContext().let {
                IntentHelper.openSettingsOfApp(it)
            }
        permissionDialog?.dismiss()
    }

    override fun onSecondaryClick(tag: String?, extra: Bundle?) {
        permissionDialog?.dismiss()
    }

    override fun onDestroyView() {
        // Clearing callbacks and map before mapView.onDestroy means later getMap calls queue a
        // callback instead of getting the old view's controller.
        mapReadyCallbacks.clear()
        map = null

        mapView.onDestroy()
        super.onDestroyView()
    }

    internal var mapSearchable: MapSearchable? = null

    /**
     * Collection runs in the view's lifecycle scope and stops with it. The filter drops a
     * searchable equal to the current one, so a repeated emission does not detach and reattach it.
     */
    private fun subscribeToActiveMapSearchable() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.activeMapSearchable
                .filter { newMapSearchable -> newMapSearchable != mapSearchable }
                .asFlow()
                .collect { mapSearchable ->
                    this@DiscoveryMapFragment.mapSearchable?.onDetach(this@DiscoveryMapFragment)

                    // removing existing callbacks to avoid asynchronously setting up mapSearchable when we are already trying to change it
                    mapReadyCallbacks.clear()
                    mapSearchable.onAttach(this@DiscoveryMapFragment)
                    // Stored only after onAttach, so the next emission detaches this one.
                    this@DiscoveryMapFragment.mapSearchable = mapSearchable
                }
        }
    }

    /**
     * Resumes at once when a controller exists; otherwise queues a callback that resumes with the
     * controller it receives. The isActive checks keep a cancelled continuation from being
     * resumed, and on cancellation the callback is removed from mapReadyCallbacks.
     */
    override suspend fun getMap() = suspendCancellableCoroutine<MapController> { continuation ->
        if (map != null) {
            if (continuation.isActive) continuation.resume(requireNotNull(map)) {}
        } else {
            val onMapReadyCallback: (MapController) -> Unit = { mapController ->
                if (continuation.isActive) continuation.resume(mapController) {}
            }

            mapReadyCallbacks.add(onMapReadyCallback)

            continuation.invokeOnCancellation {
                // invoking cancel removes onMapReadyCallback from the mapReadyCallbacks queue
                mapReadyCallbacks.remove(onMapReadyCallback)
            }
        }

    }
}
