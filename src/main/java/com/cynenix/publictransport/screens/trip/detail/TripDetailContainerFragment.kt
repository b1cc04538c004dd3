/*
 * Shows one trip's details as a map with the route drawn on it and a bottom sheet that holds the
 * detail list fragment. The fragment reads the trip id, rank, count and flags from its arguments
 * and sends OnAttach to the view model. It then reacts to the view model's LiveData: loading and
 * error status, the selected trip, location-permission requests and user-location zooms. When a
 * trip arrives and the map view is laid out, onMapReady draws every leg, badge and marker and fits
 * the camera to the route. The child detail fragment calls back for header elevation, leg taps and
 * ticket purchases, and the map view's lifecycle follows the fragment's own callbacks.
 */
package com.cynenix.publictransport.screens.trip.detail

import android.annotation.SuppressLint
import android.app.Application
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.doOnNextLayout
import androidx.fragment.app.viewModels
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.ThemeBottomSheetBehavior
import com.meltarel.login.LoginFlow
import com.meltarel.login.LoginListener
import com.meltarel.publictransport.model.api.Fare
import com.meltarel.ticketing.MultiModalBookable
import com.cynenix.geojson.Feature
import com.cynenix.geojson.FeatureCollection
import com.cynenix.geojson.LineString
import com.cynenix.geojson.Point
import com.cynenix.geojson.positionOf
import com.cynenix.location.DefaultLocationProvider
import com.cynenix.mapabstraction.BoundingBox
import com.cynenix.mapabstraction.CameraUpdate
import com.cynenix.mapabstraction.LatLng
import com.cynenix.mapabstraction.MapController
import com.cynenix.mapabstraction.MapView
import com.cynenix.mapabstraction.style.markerSymbol
import com.cynenix.mapabstraction.style.stroke
import com.cynenix.mapabstraction.style.strokePattern
import com.cynenix.mapabstraction.style.withProperties
import com.cynenix.geojson.JsonObjectBuilder
import androidx.annotation.ColorInt
import com.cynenix.mapabstraction.visualMiddle
import com.cynenix.msp.book.Bookable
import com.cynenix.navigation.FragmentNavigation
import com.cynenix.publictransport.PublictransportConfiguration
import com.cynenix.publictransport.R
import com.cynenix.publictransport.databinding.PublictransportFragmentTripDetailFrameBinding
import com.cynenix.publictransport.screens.trip.extension.isTransit
import com.cynenix.publictransport.screens.trip.extension.toDepartureDetailsAnalyticsState
import com.cynenix.publictransport.screens.trip.models.ui.TripUI
import com.cynenix.publictransport.screens.trip.models.ui.TripUILeg
import com.cynenix.theme.bottomsheet.BottomSheetContent
import com.cynenix.theme.bottomsheet.MovingWithBottomSheetCallback
import com.cynenix.theme.breadcrumb.LineBadgeViewItem
import com.cynenix.theme.getStatusBarHeight
import com.cynenix.theme.linebadge.MapLineBadgeView
import com.cynenix.theme.setShowing
import com.cynenix.theme.tabbar.TabBarItem
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.tools.IntentHelper
import com.cynenix.tools.doOnSingleClick
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.tallevex.aroundme.analytics.models.DepartureDetailsOrigin
import com.tallevex.aroundme.models.Colors
import com.tallevex.aroundme.models.DepartureLine
import com.tallevex.aroundme.screens.departuredetails.DepartureDetailsContainerFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

/**
 * The [TripDetailContainerFragment] is responsible for loading the [MapView]
 * and everything else on the screen like the [TripDetailFragment].
 */
@AndroidEntryPoint
public class TripDetailContainerFragment :
    Hilt_TripDetailContainerFragment(R.layout.publictransport_fragment_trip_detail_frame),
    TripDetailFragment.TripDetailsFragmentListener,
    LoginListener,
    ThemeDialogClickListener {
    @Inject
    public lateinit var application: Application

    @Inject
    public lateinit var defaultLocationProvider: DefaultLocationProvider

    @Inject
    public lateinit var ptConfig: PublictransportConfiguration

    @Inject
    public lateinit var mspSdks: Map<String, @JvmSuppressWildcards Bookable>

    private val viewModel: TripDetailContainerViewModel by viewModels()

    /**
     * The binding belongs to the fragment's view, so the getters below read it on each access and
     * are valid only between view creation and view destruction.
     */
    private val binding by viewBinding(PublictransportFragmentTripDetailFrameBinding::bind)
    private val bottomSheet get() = binding.tripDetailBottomSheet
    private val modalView get() = binding.tripDetailModalView
    override val mapView: MapView
        get() = binding.tripDetailMapView

    /**
     * The cast assumes the layout gives the bottom sheet a ThemeBottomSheetBehavior; any other
     * behavior throws ClassCastException on first access.
     */
    private val themeBottomSheetBehavior: ThemeBottomSheetBehavior
        get() = bottomSheet.behavior as ThemeBottomSheetBehavior

    /**
     * Stays null until onMapReady stores the controller, so every use goes through ?. and does
     * nothing before the map is ready.
     */
    override var map: MapController? = null

    /**
     * Used both as the map's bottom padding and inside the bottom inset of each camera fit, so the
     * route stays above the area the bottom sheet covers.
     */
    private val mapBottomMarginPixelSize: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.publictransport_trip_detail_map_bottom_margin)
    }

    /**
     * Built once and reused; showLocationSettingDialog shows it under the tag that onPrimaryClick
     * checks before it opens the app settings.
     */
    private val permissionDialog by lazy {
        ThemeDialogFragment.createInstance(
            getString(R.string.mapsearchable_location_permission_dialog_title),
            getString(R.string.mapsearchable_location_permission_dialog_text),
            getString(R.string.mapsearchable_location_permission_dialog_ask_me),
            getString(R.string.mapsearchable_location_permission_dialog_cancel),
        )
    }

    /**
     * A getter, not a stored value: each read builds a new callback that moves the locate-me
     * button with the sheet. onViewCreated reads it once per view.
     */
    private val locateMeBottomSheetCallback get() = MovingWithBottomSheetCallback(binding.locateMeButton)

    /**
     * Filled by newInstance; requireNotNull throws if there is no arguments bundle or no trip id.
     * LazyThreadSafetyMode.NONE skips locking, because these are read from lifecycle and UI
     * callbacks.
     */
    internal val tripId: String by lazy(LazyThreadSafetyMode.NONE) {
        requireNotNull(arguments?.getString(EXTRA_TRIP_ID))
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so requireNotNull here only fails when the whole
     * arguments bundle is null; the same holds for the count and flag below.
     */
    private val rank: Int by lazy(LazyThreadSafetyMode.NONE) {
        requireNotNull(arguments?.getInt(EXTRA_RANK))
    }

    internal val totalTripsCount: Int by lazy(LazyThreadSafetyMode.NONE) {
        requireNotNull(arguments?.getInt(EXTRA_TRIPS_COUNT))
    }

    private val isRsEnabled: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        requireNotNull(arguments?.getBoolean(EXTRA_IS_RS_ENABLED))
    }

    /*
     *****************************************************************************************************************
     * Lifecycle
     *****************************************************************************************************************
     */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.publictransport_fragment_trip_detail_frame, container, false)

    /**
     * The order matters: the map view gets onCreate before any controller request, and the back
     * button and sheet are set up before the observers can fire.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("Trying to load selected TripUi from Fragment")
        // MapView needs onCreate before any other lifecycle call or getMapController; passing
        // savedInstanceState lets it restore what onSaveInstanceState stored.
        mapView.onCreate(savedInstanceState)

        setupBackButton()
        setupBottomSheet()

        // Null trips are ignored. Every non-null emission redraws the map through onMapReady and
        // sends a TrackDetailView action with the rank and total count.
        viewModel.selectTripUI.observe(viewLifecycleOwner) { trip ->
            if (trip == null) return@observe
            // Bounding-box camera updates need the view's real size. If the view is laid out with
            // no layout pending, ask for the controller now; otherwise wait for the next layout
            // pass.
            if (mapView.isLaidOut && !mapView.isLayoutRequested) {
                mapView.getMapController { controller ->
                    onMapReady(controller, trip)
                }
            } else {
                // Set up a listener to wait for the MapView's layout change
                mapView.doOnNextLayout {
                    mapView.getMapController { controller ->
                        onMapReady(controller, trip)
                    }
                }
            }
            viewModel.sendAction(Actions.TrackDetailView(isRsEnabled, rank, totalTripsCount))
        }
        // Keeps the locate-me button moving with the sheet as it slides.
        themeBottomSheetBehavior.addBottomSheetCallback(locateMeBottomSheetCallback)

        // Loading toggles the loader overlay. Error hides the loader and shows a dialog tagged
        // ERROR_DIALOG: its primary button retries through onPrimaryClick and its cancel button
        // leaves through onTernaryClick. Other statuses are ignored here.
        viewModel.getTripUI.observe(viewLifecycleOwner) { uiStatus ->
            when (uiStatus) {
                is TripDetailsViewDataStatus.Loading ->
                    binding.loaderLayout.setShowing(uiStatus.show)

                is TripDetailsViewDataStatus.Error -> {
                    binding.loaderLayout.setShowing(false)
                    ThemeDialogFragment.createInstance(
                        titleText = getString(R.string.mmp_discovery_nextDepartures_dialogs_textButtons_title),
                        messageText = getString(R.string.mmp_discovery_nextDepartures_dialogs_textButtons_text),
                        primaryButtonText = getString(R.string.mmp_discovery_nextDepartures_dialogs_textButtons_primaryButton),
                        ternaryButtonText = getString(R.string.theme_dialog_cancel),
                    ).show(childFragmentManager, "ERROR_DIALOG")
                }

                else -> {
                }
            }
        }
        setUpLocateMeButton()

        // The view model asks for this when location can't be used; the dialog offers a jump to
        // the app settings.
        viewModel.requestLocationActivation.observe(viewLifecycleOwner) {
            showLocationSettingDialog()
        }

        // Starts loading the trip by id; the result comes back through the LiveData observed
        // above.
        viewModel.sendAction(Actions.OnAttach(tripId))
    }

    private fun setUpLocateMeButton() {
        binding.locateMeButton.doOnSingleClick { viewModel.sendAction(Actions.OnPositionRequestClicked) }
    }

    /**
     * Both dialogs share this listener and are told apart by tag. The location dialog opens the
     * app's system settings and dismisses itself. Any other tag, which here is the error dialog,
     * resends OnAttach to retry loading.
     */
    override fun onPrimaryClick(
        tag: String?,
        extra: Bundle?,
    ) {
        if (tag == "locationSettingsDialogTag") {
            IntentHelper.openSettingsOfApp(requireContext())
            permissionDialog.dismiss()
        } else {
            viewModel.sendAction(Actions.OnAttach(tripId))
        }
    }

    /**
     * Cancel on either dialog navigates back and leaves the screen.
     */
    override fun onTernaryClick(tag: String?) {
        activity?.onBackPressed()
    }

    private fun setupBackButton() {
        val backButtonElevation =
            resources.getDimensionPixelSize(R.dimen.publictransport_trip_detail_back_button_elevation).toFloat()
        ViewCompat.setElevation(binding.backButton, backButtonElevation)
        binding.backButton.setOnClickListener { activity?.onBackPressed() }
        val backButtonLayoutParams = binding.backButton.layoutParams as CoordinatorLayout.LayoutParams
        // Pushes the button below the status bar. The += adds to the layout params on each call,
        // so this must run only once per freshly inflated view.
        backButtonLayoutParams.topMargin += requireContext().getStatusBarHeight()
    }

    /**
     * Draws the trip on the map. Layer ids include the leg index, so leg 2 gets "POLYLINE2",
     * "type-label2" and "type-intermediate2", and layers of different legs don't collide.
     */
    private fun onMapReady(
        controller: MapController,
        trip: TripUI,
    ) {
        map = controller
        map?.uiSettings?.setRotateGesturesEnabled(false)
        map?.setPadding(0, 0, 0, mapBottomMarginPixelSize)
        // Jumps without animation to the provider's default bounds first; the animated fit to the
        // route at the end of this method then starts from there.
        moveCameraToDefaultBounds()

        // Draw the path, dots plus legend if any.
        val pathBounds = mutableListOf<List<LatLng>>()
        // pathBounds gathers the points of every leg so that the final camera fit covers the whole
        // trip.
        trip.legs.forEachIndexed { index, leg ->
            val isTransit = leg.isTransit()
            val color =
                if (isTransit) {
                    // Color.parseColor throws IllegalArgumentException on a malformed colour
                    // string. Walking and transfer legs use the theme's walking-dots colour
                    // instead, and a dashed stroke.
                    Color.parseColor(leg.path.color)
                } else {
                    ContextCompat.getColor(requireContext(), R.color.theme_mapWalkingDots)
                }
            // GeoJSON positions put longitude first, hence the swapped order compared with LatLng.
            val points = leg.path.polylines.map { Point.fromLngLatAlt(it.longitude, it.latitude) }

            pathBounds.add(leg.path.polylines)
            map?.addLayer(
                "POLYLINE$index",
                FeatureCollection.fromFeatures(Feature("POLYLINE", LineString.fromPoints(points))),
            ) {
                lineColor(color)
                lineDashed(!isTransit)
            }

            // Transit legs with points get a line badge. It is rendered to a bitmap, registered as
            // image "type-label<index>", and drawn by a symbol layer of the same name at the
            // polyline's visual middle.
            if (leg is TripUILeg.PublicTransportUILeg && leg.path.polylines.isNotEmpty()) {
                val backgroundLineBadgeBitmap =
                    MapLineBadgeView(requireContext()).toBitmap(
                        LineBadgeViewItem(
                            leg.uiLegLine.name,
                            Color.parseColor(leg.uiLegLine.backgroundColor),
                            Color.parseColor(leg.uiLegLine.textColor),
                        ),
                    )
                val middle = leg.path.polylines.visualMiddle()
                val labelPoint = Point(positionOf(middle.longitude, middle.latitude))
                map?.addImage("type-label$index", backgroundLineBadgeBitmap)
                map?.addLayer(
                    "type-label$index",
                    FeatureCollection.fromFeatures(
                        labelPoint.withProperties { iconImage("type-label$index") },
                    ),
                )
            }

            // Add upto 2 intermediate markers:
            if (leg != trip.legs.last() && leg.path.polylines.isNotEmpty()) {
                // The last leg is skipped, because its end point gets the end marker added below.
                map?.addLayer(
                    "type-intermediate$index",
                    FeatureCollection.fromFeatures(
                        Feature(
                            Point.fromLngLatAlt(
                                leg.path.polylines.first().longitude,
                                leg.path.polylines.first().latitude,
                            ),
                        ),
                        Feature(
                            Point.fromLngLatAlt(
                                leg.path.polylines.last().longitude,
                                leg.path.polylines.last().latitude,
                            ),
                        ),
                    ),
                ) {
                    // Both intermediate points share this white circle style.
                    circleColor(Color.WHITE)
                }
            }
        }

        // Add start and end markers.
        val start =
            trip.legs.first { it.path.polylines.isNotEmpty() }.path.polylines.first()
        // start and end come from the first and the last leg that have points. first/last throw
        // NoSuchElementException when no leg has any point, so a drawn trip needs at least one
        // non-empty polyline.
        val end =
            trip.legs.last { it.path.polylines.isNotEmpty() }.path.polylines.last()
        // The icon names "type-start" and "type-end" select the marker images for the route's
        // ends.
        map?.addLayer(
            "type-start",
            FeatureCollection.fromFeatures(
                Feature("type-start", Point.fromLngLatAlt(start.longitude, start.latitude)),
            ),
        ) {
            iconImage("type-start")
        }
        map?.addLayer(
            "type-end",
            FeatureCollection.fromFeatures(
                Feature("type-start", Point.fromLngLatAlt(end.longitude, end.latitude)),
            ),
        ) {
            iconImage("type-end")
        }

        // Move the camera to the specified bounds
        map?.animateCamera(
            CameraUpdate.Factory.boundingBox(
                BoundingBox.of(pathBounds.flatten()),
                150,
                150,
                150,
                mapBottomMarginPixelSize + 150,
            ),
        )

        // The animated fit above is already a camera move, so the loader ends once the route is
        // framed. finishLoading sends FinishLoading only while the loader is visible, which keeps
        // later moves from resending it.
        map?.addOnCameraMoveStartedListener { finishLoading() }

        // onMapReady runs for each trip emission. Removing this owner's observers before observing
        // again stops one location event from zooming several times.
        viewModel.animateToUserLocation.apply {
            if (hasActiveObservers()) {
                removeObservers(viewLifecycleOwner)
            }
            // Turns on the my-location layer before the animated zoom, so the user's position is
            // drawn where the camera goes.
            observe(viewLifecycleOwner) {
                map?.setMyLocationEnabled(true)
                zoomToUserLocation(true)
            }
        }
    }

    /**
     * The visibility check is what lets this run from every camera move without sending repeated
     * actions.
     */
    private fun finishLoading() {
        if (binding.loaderLayout.visibility == View.VISIBLE) {
            viewModel.sendAction(Actions.FinishLoading)
        }
    }

    @SuppressLint("TrackingNomenclature")
    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    /**
     * The animate variant does nothing here; this screen moves its camera through the
     * parameterless overload below.
     */
    override fun moveCameraToDefaultBounds(animate: Boolean) {
    }

    /**
     * When the provider has no default bounds, the elvis return leaves the method without moving
     * the camera.
     */
    private fun moveCameraToDefaultBounds() {
        map?.moveCamera(
            CameraUpdate.Factory.boundingBox(
                defaultLocationProvider.defaultBounds ?: return,
            ),
        )
    }

    /**
     * Holds a single tab. Its id comes from tripId's hashCode, so it stays the same for the same
     * trip. The content getter builds a new TripDetailFragment on each read, with the local and
     * feature flags from the arguments defaulting to false.
     */
    private fun setupBottomSheet() {
        val content =
            object : BottomSheetContent {
                override val id: Long
                    get() = tripId.hashCode().toLong()

                override val item: TabBarItem = TabBarItem(tripId)

                override val content: TripDetailFragment
                    get() =
                        TripDetailFragment.newInstance(
                            tripId,
                            localTrip = (arguments?.getBoolean(EXTRA_LOCAL) ?: false),
                            isRsEnabled = arguments?.getBoolean(EXTRA_IS_RS_ENABLED) ?: false,
                        )
            }

        // The sheet is given this fragment as host before it receives content. It then opens
        // expanded and is linked to the modal overlay view.
        bottomSheet.init(this)
        bottomSheet.setContent(listOf(content))
        themeBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        bottomSheet.linkModal(modalView)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // onLowMemory can arrive while the fragment has no view, and reading the binding then
        // would fail.
        if (view != null) mapView.onLowMemory()
    }

    /**
     * This and the callbacks around it pass the fragment lifecycle on to the map view, which can't
     * observe it on its own.
     */
    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map is destroyed together with the view, not the fragment. The binding is already
        // dropped here, so the map view is read from the view itself.
        view?.findViewById<MapView>(R.id.tripDetailMapView)?.onDestroy()
    }

    /**
     * Exit tracking runs when the fragment detaches, not on every view destruction, so returning
     * from the back stack doesn't count as an exit.
     */
    override fun onDetach() {
        super.onDetach()
        viewModel.sendAction(Actions.TrackDetailExit(tripId))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A fragment on the back stack has no view, and so no map to save.
        if (view != null) mapView.onSaveInstanceState(outState)
    }

    /**
     * The sheet behavior raises this header as the sheet moves; it is cleared on the child's view
     * destruction so the behavior keeps no destroyed view.
     */
    override fun onTripDetailsFragmentViewCreated(header: AppBarLayout) {
        themeBottomSheetBehavior.viewToElevate = header
    }

    override fun onTripDetailsFragmentDestroyView() {
        themeBottomSheetBehavior.viewToElevate = null
    }

    /**
     * Transit legs with a journey id open departure details; transit legs without one do nothing.
     * Walking and transfer legs collapse the sheet and zoom the map to the leg, and any other leg
     * type is ignored.
     */
    override fun onTripLegSelected(leg: TripUILeg) {
        when (leg) {
            is TripUILeg.PublicTransportUILeg -> {
                if (leg.uiLegLine.journeyId != null) {
                    // activity?.let makes the push a no-op once the fragment is detached.
                    activity?.let {
                        // The navigation host is searched in order: context, then activity, then
                        // parent fragment. If none of them implements FragmentNavigation, this
                        // throws IllegalStateException.
                        val parent: FragmentNavigation =
                            (context as? FragmentNavigation) ?: (activity as? FragmentNavigation)
                                ?: (parentFragment as? FragmentNavigation) ?: throw IllegalStateException(
                                    "The Activity or the ParentFragment using this fragment " +
                                        "must implement the ${FragmentNavigation::class.java.simpleName} interface",
                                )
                        // Departure details get the line's colours, name and icon, and the leg's
                        // origin as [longitude, latitude]. Stop name is empty and stop id and walk
                        // are null.
                        parent.pushFragment(
                            DepartureDetailsContainerFragment.newInstance(
                                journeyId = leg.uiLegLine.journeyId,
                                departureName = leg.uiLegLine.headSign,
                                departureLine =
                                    DepartureLine(
                                        colors =
                                            Colors(
                                                leg.uiLegLine.backgroundColor,
                                                leg.uiLegLine.textColor,
                                            ),
                                        name = leg.uiLegLine.name,
                                        iconUrl = leg.uiLegIconUrl.iconUrl,
                                    ),
                                infoList = emptyList(),
                                stopName = "",
                                stopLocation = listOf(leg.origin.location.longitude, leg.origin.location.latitude),
                                stopId = null,
                                walk = null,
                                departureDetailsAnalyticState = leg.toDepartureDetailsAnalyticsState(DepartureDetailsOrigin.TRIP_DETAIL.originName),
                            ),
                        )
                    }
                }
            }
            is TripUILeg.WalkingUILeg,
            is TripUILeg.TransferUILeg,
            -> {
                animateCameraToLeg(leg.path.polylines)
            }
            else -> {
            }
        }
    }

    private fun animateCameraToLeg(polylines: List<LatLng>) {
        // Collapsing the sheet first leaves more of the map visible for the zoomed leg.
        themeBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        // The controller is requested again instead of reading the map field, so this also works
        // if onMapReady hasn't stored it yet. Insets are 150 on three sides, and at the bottom 150
        // plus the margin: with a 300 px margin, the bottom inset is 450.
        mapView.getMapController { map ->
            map.animateCamera(
                CameraUpdate.Factory.boundingBox(
                    BoundingBox.of(polylines),
                    150,
                    150,
                    150,
                    mapBottomMarginPixelSize + 150,
                ),
            )
        }
    }

    override fun onTripPurchaseInitiated(fare: Fare) {
        // Tracks the ticket tap with the fare amount, or 0.0 when the fare has no price.
        viewModel.sendAction(Actions.TrackDetailTicket(tripId, fare.price?.amount ?: .0))
        // The fare payload is handed to the provider SDK as the booking url. Nothing happens when
        // the payload is null or the SDK for ptConfig.providerId isn't a MultiModalBookable.
        fare.payload?.let { url ->
            (mspSdks[ptConfig.providerId] as? MultiModalBookable)?.let {
                // The same host lookup as for leg taps: context, activity, parent fragment,
                // otherwise IllegalStateException.
                val parent: FragmentNavigation =
                    (context as? FragmentNavigation) ?: (activity as? FragmentNavigation) ?: (parentFragment
                        as? FragmentNavigation)
                        ?: throw IllegalStateException(
                            "The Activity or the ParentFragment using this fragment " +
                                    "must implement the ${FragmentNavigation::class.java.simpleName} interface",
                        )

                it.startBooking(url, parent)
            }
        }
    }

    /**
     * After a ticket-purchase login, the purchase is retried with the current trip's fare. Other
     * login flows, or a trip without a fare, do nothing.
     */
    override fun onLoginSucceeded(flow: LoginFlow) {
        val fare = viewModel.selectTripUI.value?.fare
        if (flow is LoginFlow.TicketPurchase && fare != null) {
            onTripPurchaseInitiated(fare)
        }
    }

    private fun showLocationSettingDialog() {
        // The tag must match the one onPrimaryClick checks, or the settings button would retry
        // loading instead.
        permissionDialog.show(childFragmentManager, "locationSettingsDialogTag")
    }

    internal companion object {
        private const val EXTRA_TRIP_ID = "EXTRA_TRIP_ID"
        private const val EXTRA_LOCAL = "EXTRA_LOCAL"
        private const val EXTRA_IS_RS_ENABLED = "EXTRA_IS_RS_ENABLED"
        private const val EXTRA_RANK = "EXTRA_RANK"
        private const val EXTRA_TRIPS_COUNT = "EXTRA_TRIPS_COUNT"

        /**
         * Writes all five argument keys that the lazy properties and setupBottomSheet read back.
         */
        fun newInstance(
            tripId: String,
            isLocalTrip: Boolean,
            isRsEnabled: Boolean,
            rank: Int,
            totalTripsCount: Int,
        ): TripDetailContainerFragment =
            TripDetailContainerFragment().apply {
                arguments =
                    Bundle().apply {
                        putString(EXTRA_TRIP_ID, tripId)
                        putBoolean(EXTRA_LOCAL, isLocalTrip)
                        putBoolean(EXTRA_IS_RS_ENABLED, isRsEnabled)
                        putInt(EXTRA_RANK, rank)
                        putInt(EXTRA_TRIPS_COUNT, totalTripsCount)
                    }
            }
    }
}

/**
 * Helpers that map the style names used in the addLayer lambdas onto the map abstraction's GeoJSON
 * style properties.
 */
private fun JsonObjectBuilder.lineColor(@ColorInt color: Int) = stroke(color)

/**
 * Non-transit legs pass true and get the dashed stroke; transit legs get a solid line.
 */
private fun JsonObjectBuilder.lineDashed(dashed: Boolean) = strokePattern(if (dashed) "stroke-dashed" else "stroke-lined")

/**
 * The name must match an image the map knows, such as the "type-label<index>" bitmaps registered
 * through addImage.
 */
private fun JsonObjectBuilder.iconImage(name: String) = markerSymbol(name)

private fun JsonObjectBuilder.circleColor(@ColorInt color: Int) {
    "marker-color" to color
}
