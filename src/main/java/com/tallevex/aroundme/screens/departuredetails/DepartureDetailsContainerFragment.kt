/*
 * Shows the details of one departure as a full-screen map with a bottom sheet over it. The map
 * shows the journey's line, a vehicle marker and an optional walking path. The companion factory
 * packs every input into the fragment arguments, and lazy properties read them back. onViewCreated
 * waits for the map view's first layout before requesting the controller. onMapReady then adds the
 * three layers, registers the stop-point image factory and starts the vehicle icon download. It
 * then observes the view model's state, redrawing on each distinct value and framing the camera
 * once, on the first Success.
 */
package com.tallevex.aroundme.screens.departuredetails

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.ThemeBottomSheetBehavior
import com.meltarel.permission.PermissionManager
import com.meltarel.permission.allGranted
import com.meltarel.permission.locationPermissions
import com.meltarel.theme.bottomsheet.ThemeMovingMapWithBottomSheetCallBack
import com.cynenix.geojson.Feature
import com.cynenix.geojson.FeatureCollection
import com.cynenix.geojson.JsonPrimitive
import com.cynenix.geojson.boundingBoxOf
import com.cynenix.geojson.jsonObject
import com.cynenix.geojson.east
import com.cynenix.geojson.north
import com.cynenix.geojson.south
import com.cynenix.geojson.west
import com.cynenix.geojson.positionOf
import com.cynenix.geojson.toPoint
import com.cynenix.mapabstraction.CameraUpdate
import com.cynenix.mapabstraction.GeoJsonLayer
import com.cynenix.mapabstraction.LatLng
import com.cynenix.mapabstraction.MapController
import com.cynenix.mapabstraction.MapView
import com.cynenix.mapabstraction.style.clickDisabled
import com.cynenix.mapabstraction.style.markerAnchorCenter
import com.cynenix.mapabstraction.style.markerSymbol
import com.cynenix.mapabstraction.style.stroke
import com.cynenix.mapabstraction.style.strokeCapRound
import com.cynenix.mapabstraction.style.strokeJoinRound
import com.cynenix.mapabstraction.style.strokeWidth
import com.cynenix.mapabstraction.toBoundingBox
import com.cynenix.mapabstraction.toIntAlpha
import com.cynenix.theme.getColorCompat
import com.cynenix.theme.getStatusBarHeight
import com.cynenix.theme.widget.PointStyle
import com.cynenix.theme.widget.ThemeStopPoint
import com.cynenix.utils.distinctUntilChanged
import com.cynenix.utils.filter
import com.cynenix.utils.first
import com.cynenix.utils.map
import com.tallevex.aroundme.R
import com.tallevex.aroundme.analytics.models.DepartureDetailsAnalyticState
import com.tallevex.aroundme.databinding.PublictransportAroundmeFragmentDepartureDetailsContainerBinding
import com.tallevex.aroundme.models.DepartureLine
import com.tallevex.aroundme.models.Icon
import com.tallevex.aroundme.models.Walk
import com.tallevex.aroundme.models.asInt
import com.tallevex.aroundme.utils.applyDarkOrLightProperties
import com.tallevex.aroundme.utils.blendRGB
import com.tallevex.aroundme.utils.ui.DrawableDelegate
import com.tallevex.aroundme.utils.walkGeoJsonLayer
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber
import kotlin.math.max
import kotlin.math.min

/**
 * Hilt injects permissionManager and drawableDelegate; both are used only after view creation.
 */
@AndroidEntryPoint
class DepartureDetailsContainerFragment : Hilt_DepartureDetailsContainerFragment() {
    companion object {
        /**
         * Builds the fragment with all departure data in its arguments; each key here must match
         * the string its reader below uses.
         */
        fun newInstance(
            journeyId: String,
            departureName: String,
            departureLine: DepartureLine,
            infoList: List<Icon>,
            stopName: String,
            stopLocation: List<Double>?,
            stopId: String?,
            walk: Walk?,
            departureDetailsAnalyticState: DepartureDetailsAnalyticState,
        ) = DepartureDetailsContainerFragment().apply {
            // The stop location and info list are copied into ArrayLists so they can be stored as
            // Serializable values; stopId, stopLocation and walk may be null.
            arguments = bundleOf(
                "stop-id" to stopId,
                "journey-id" to journeyId,
                "stop-name" to stopName,
                "departure-name" to departureName,
                "departure-line" to departureLine,
                "stop-location" to stopLocation?.let(::ArrayList),
                "walk" to walk,
                "service-alert-info-list" to ArrayList(infoList),
                "departure-detail-analytics-param" to departureDetailsAnalyticState
            )
        }
    }

    @Inject
    lateinit var permissionManager: PermissionManager

    @Inject
    lateinit var drawableDelegate: DrawableDelegate
    /**
     * Also supplies JourneyObserver, which is tied to the view lifecycle in onViewCreated.
     */
    private val viewModel: DepartureDetailsViewModel by viewModels()

    /**
     * Assigned in onCreateView; the binding getter throws if it is read while this is null.
     */
    private var _binding: PublictransportAroundmeFragmentDepartureDetailsContainerBinding? = null
    /**
     * Returns the binding of the current view, set in onCreateView.
     */
    private val binding get() = requireNotNull(_binding)

    /**
     * Assigned only in onMapReady, so loadVehicleImage's callback and addVehicleLocation must not
     * run before that.
     */
    private lateinit var map: MapController

    /**
     * Rendered stop bitmaps keyed by the marker-symbol string, filled by processPoint so each stop
     * name is drawn once.
     */
    private val pointBitmapCache: MutableMap<String, Bitmap> by lazy {
        mutableMapOf()
    }

    /**
     * Lazy because its style reads line, which needs the arguments.
     */
    private val lineLayer: GeoJsonLayer by lazy {
        createLineLayer()
    }

    private val vehicleLayer: GeoJsonLayer by lazy {
        createVehicleLayer()
    }

    /**
     * The journey's line in the line's colour; its stops are points drawn by the "point-default"
     * image factory.
     */
    private fun createLineLayer(): GeoJsonLayer = GeoJsonLayer("departure-line-layer", style = {
        strokeCapRound()
        strokeJoinRound()
        strokeWidth(4)
        line?.let { stroke(it.colors.background.asInt()) }
        markerAnchorCenter()
    })

    /**
     * The vehicle of the departure, drawn with the "image-vehicle" icon that loadVehicleImage adds.
     */
    private fun createVehicleLayer(): GeoJsonLayer = GeoJsonLayer("departure-vehicle-layer", style = {
        markerAnchorCenter()
        clickDisabled()
    })

    /**
     * Shared by every vehicle feature; it points the marker at the bitmap that loadVehicleImage
     * registers under the same name.
     */
    private val vehicleFeatureProperties by lazy { jsonObject { markerSymbol("image-vehicle") } }

    /**
     * The walking-path colour comes from drawableDelegate, so this must not be touched before
     * injection.
     */
    private val walkLayer: GeoJsonLayer by lazy {
        walkGeoJsonLayer(drawableDelegate.getWalkingPathColor(), "walking-path-layer")
    }

    private val stopId: String? by lazy {
        arguments?.getString("stop-id")
    }

    /**
     * The list comes back from the bundle as an untyped ArrayList; filterIsInstance keeps only
     * Double entries. Android 13 and later use the typed getSerializable overload.
     */
    private val stopLocation: List<Double>? by lazy {
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(
                "stop-location",
                ArrayList::class.java
            )
        } else {
            arguments?.getSerializable("stop-location") as? ArrayList<*>
        })?.filterIsInstance<Double>()
    }

    /**
     * On Android 13 and later the typed getParcelable is used; older versions read a plain
     * Parcelable and cast it, giving null on a mismatch.
     */
    private val line: DepartureLine? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(
                "departure-line",
                DepartureLine::class.java
            )
        } else {
            arguments?.getParcelable<Parcelable>("departure-line") as? DepartureLine
        }
    }

    /**
     * Cast to ThemeBottomSheetBehavior, which ThemeMovingMapWithBottomSheetCallBack takes in
     * setupBottomSheet.
     */
    private val bottomSheetViewBehavior: ThemeBottomSheetBehavior
        get() = binding.departureDetailBottomSheet.behavior as ThemeBottomSheetBehavior

    /**
     * Keeps the map's visible area above the sheet by setting the map's bottom margin to the
     * sheet's height on screen. For example, a 2000 px root with the sheet top at 1200 gives an
     * 800 px margin. Both sizes are read when called, and the margin is applied after the map's
     * next layout.
     */
    private fun adjustMapPaddingToBottomSheet() {
        val containerHeight = binding.root.height
        val sheetTop = binding.departureDetailBottomSheet.top
        binding.departureDetailsMapView.doOnLayout { mapView ->
            mapView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                setMargins(0, 0, 0, containerHeight - sheetTop)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map view must get onCreate before any other lifecycle call; the overrides below
        // forward the rest.
        binding.departureDetailsMapView.onCreate(savedInstanceState)
        // journey-id is required; a fragment built without it fails here.
        val journeyId =
            requireNotNull(arguments?.getString("journey-id"))

        // Bound to the view lifecycle, not the fragment's, so the observer follows each view
        // creation.
        viewLifecycleOwner.lifecycle.addObserver(viewModel.JourneyObserver(stopId, journeyId))

        // The controller is requested only once the map view has a layout. This means onMapReady's
        // padding step reads measured root and sheet sizes.
        binding.departureDetailsMapView.apply {
            if (isLaidOut && !isLayoutRequested) {
                getMapController(::onMapReady)
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself so onMapReady runs once, on the first layout
                        // change.
                        view.removeOnLayoutChangeListener(this)
                        (view as MapView).getMapController(::onMapReady)
                    }
                })
            }
        }

        setupBottomSheet(journeyId)
        setupBackButton()
    }

    /**
     * Fills the sheet with the trip content, links it to the modal view, and defers back-button
     * placement to the first pre-draw.
     */
    private fun setupBottomSheet(journeyId: String) {
        val statusBottomSheetView =
            tripDetailBottomSheetContent(journeyId, this@DepartureDetailsContainerFragment)
        binding.apply {
            departureDetailBottomSheet.apply {
                init(this@DepartureDetailsContainerFragment)
                setContent(listOf(statusBottomSheetView))
                linkModal(departureDetailModalView)
            }
            OneShotPreDrawListener.add(
                departureDetailBackButton,
                backButtonPreDrawAction(
                    departureDetailBackButton,
                    this@DepartureDetailsContainerFragment
                )
            )
            // Each sheet movement reruns adjustMapPaddingToBottomSheet, so the map margin follows
            // the sheet.
            bottomSheetViewBehavior.addBottomSheetCallback(
                ThemeMovingMapWithBottomSheetCallBack(
                    bottomSheetViewBehavior
                ) { adjustMapPaddingToBottomSheet() }
            )
        }
        // The sheet opens half expanded.
        bottomSheetViewBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }

    private fun setupBackButton() {
        val elevation =
            resources.getDimensionPixelSize(R.dimen.publictransport_aroundme_back_button_elevation)
        binding.departureDetailBackButton.apply {
            ViewCompat.setElevation(this, elevation.toFloat())
            // Back is delegated to the hosting activity.
            setOnClickListener {
                activity?.onBackPressed()
            }

            (layoutParams as CoordinatorLayout.LayoutParams).topMargin +=
                requireContext().getStatusBarHeight()
        }
    }

    /**
     * True only when every permission in locationPermissions is granted.
     */
    private val isLocationPermissionGranted: Boolean
        get() = permissionManager.getPermissionStates(*locationPermissions).allGranted()

    /**
     * Runs once per view after the map view's first layout; the steps run in the order the layers
     * and images depend on.
     */
    private fun onMapReady(mapController: MapController) {
        map = mapController

        adjustMapPaddingToBottomSheet()

        // The my-location layer is enabled only if permission is already held; no permission is
        // requested here.
        val isGranted = isLocationPermissionGranted
        if (isGranted) {
            map.setMyLocationEnabled(true)
        }
        map.uiSettings.setRotateGesturesEnabled(false)

        // The stored list is read as longitude at index 0 and latitude at index 1, GeoJSON's
        // order, and the camera starts at zoom 10.
        stopLocation?.let {
            map.moveCamera(
                CameraUpdate.Factory.cameraPosition(
                    LatLng(it[1], it[0]),
                    10f
                )
            )
        }
        // Layers are added in this order: walk, then line, then vehicle.
        map.addLayer(walkLayer)
        map.addLayer(lineLayer)
        map.addLayer(vehicleLayer)


        // Supplies stop bitmaps on demand. A cached bitmap is returned if present; otherwise the
        // line feature whose properties contain the stop name is rendered by processPoint, which
        // also caches it.
        map.addImageFactory("point-default") { stopName ->
            if (pointBitmapCache.containsKey(stopName)) {
                pointBitmapCache[stopName]
            } else {
                lineLayer.features?.features?.first { feature ->
                    feature.properties?.containsValue(JsonPrimitive(stopName)) == true
                }?.let(::processPoint)
            }
        }
        // Started after the vehicle layer is added; the icon arrives asynchronously.
        loadVehicleImage()

        // Redraws the line, walking path and vehicle for each distinct state; failures are only
        // logged and loading draws nothing.
        viewModel.departureDetailsStateLiveData
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { departureDetailsState ->
                when (departureDetailsState) {
                    is DepartureDetailsViewModel.DepartureDetailsState.Success -> {
                        lineLayer.features = (departureDetailsState.featureCollection)
                        drawWalkingPath()
                        // Shows nothing until the vehicle icon has been added to the map, so a
                        // Success that arrives before the icon draws no vehicle.
                        addVehicleLocation(departureDetailsState.journeyStopRenderData.journeyStopAdapterModelList)
                    }
                    is DepartureDetailsViewModel.DepartureDetailsState.Failure -> {
                        Timber.e(departureDetailsState.throwable)
                    }
                    DepartureDetailsViewModel.DepartureDetailsState.Loading -> {
                    }
                }
            }
        // Only the first Success frames the camera, so later updates do not move the view the user
        // has panned to.
        viewModel.departureDetailsStateLiveData
            .filter { it is DepartureDetailsViewModel.DepartureDetailsState.Success }
            .map { it as DepartureDetailsViewModel.DepartureDetailsState.Success }
            .first()
            .observe(viewLifecycleOwner) { successDepartureDetailsState ->
                val bbox =
                    calculateBoundingBox(
                        successDepartureDetailsState,
                        walkLayer.features?.bbox
                    )
                // The animation uses 150 px of padding (125 + 25) around the box, and is skipped
                // when no box can be computed.
                bbox?.let {
                    map.animateCamera(
                        CameraUpdate.Factory.boundingBox(
                            bbox.toBoundingBox(),
                            125 + 25
                        )
                    )
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to the container; the fragment manager adds it.
        _binding =
            PublictransportAroundmeFragmentDepartureDetailsContainerBinding.inflate(
                inflater,
                container,
                false
            )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        binding.departureDetailsMapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        binding.departureDetailsMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.departureDetailsMapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        binding.departureDetailsMapView.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.departureDetailsMapView.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.departureDetailsMapView.onLowMemory()
    }

    /**
     * Forwards destruction to the map view when the view goes, matching onCreate in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.departureDetailsMapView.onDestroy()
    }

    /**
     * Reads the optional walk from the arguments on each call and recolours its GeoJSON for the
     * current dark or light theme. Without a walk the layer stays empty.
     */
    private fun drawWalkingPath() {
        arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(
                "walk",
                Walk::class.java
            ) else getParcelable<Parcelable>("walk") as? Walk
        }?.let {
            walkLayer.features = (
                it.geojson.applyDarkOrLightProperties(
                    requireContext()
                )
            )
        }
    }

    /**
     * Downloads the line icon at the default icon size and registers it as image-vehicle. Load
     * failures are ignored, so no vehicle is shown then.
     */
    private fun loadVehicleImage() {
        line?.iconUrl?.let { url ->
            Picasso.get()
                .load(url)
                .resizeDimen(
                    R.dimen.theme_default_icon_size,
                    R.dimen.theme_default_icon_size
                )
                .into(
                    object : Target {
                        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                            bitmap?.let { map.addImage("image-vehicle", it) }
                        }

                        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                            // ignore
                        }

                        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                            // ignore
                        }
                    }
                )
        }
    }

    /**
     * Places the vehicle at the last stop marked passed, or at the first stop if none are. For
     * example, with passed flags [true, true, false] the marker goes on the second stop. It does
     * nothing for an empty list or before the icon is loaded.
     */
    private fun addVehicleLocation(journeyStopAdapterModels: List<JourneyStopAdapterModel>) {
        if (map.hasImage("image-vehicle") && journeyStopAdapterModels.isNotEmpty()) {
            val currentStop =
                journeyStopAdapterModels.lastOrNull { it.journeyStop.passed }
                    ?: journeyStopAdapterModels.first()
            vehicleLayer.features = (
                FeatureCollection(
                    Feature(
                        geometry = currentStop.journeyStop.location.toPoint(),
                        properties = vehicleFeatureProperties
                    )
                )
            )
        }
    }

    /**
     * Frames the journey by its stops, or by the feature collection's bbox when there are no
     * stops, then widens the box to include the walk. For example, stops [2.30, 48.80, 2.40,
     * 48.90] and walk [2.28, 48.85, 2.35, 48.88] give [2.28, 48.80, 2.40, 48.90].
     */
    private fun calculateBoundingBox(
        successDepartureDetailsState: DepartureDetailsViewModel.DepartureDetailsState.Success,
        walkingPathBbox: List<Double>?
    ): List<Double>? {
        return (successDepartureDetailsState.journeyStopRenderData.journeyStopAdapterModelList.takeIf {
            it.isNotEmpty()
        }?.let {
            // Each stop location is read as [longitude, latitude]; the slice covers the whole
            // list.
            it.slice(0..it.lastIndex)
                .map { journeyStopAdapterModel ->
                    positionOf(
                        journeyStopAdapterModel.journeyStop.location[0],
                        journeyStopAdapterModel.journeyStop.location[1]
                    )
                }.let { positions -> boundingBoxOf(positions) }
        } ?: successDepartureDetailsState.featureCollection.bbox)?.let {
            // The merge takes the smaller west and south and the larger east and north of the two
            // boxes.
            if (walkingPathBbox == null) {
                it
            } else {
                boundingBoxOf(
                    min(it.west, walkingPathBbox.west),
                    min(it.south, walkingPathBbox.south),
                    max(it.east, walkingPathBbox.east),
                    max(it.north, walkingPathBbox.north)
                )
            }
        }
    }

    /**
     * Draws one stop dot in the stop's colour. It returns null when the feature lacks a
     * marker-symbol string, which is also the cache key.
     */
    private fun processPoint(feature: Feature): Bitmap? {

        val pointSymbolProperty: JsonPrimitive =
            feature.properties?.getPrimitiveOrNull("marker-symbol") ?: return null

        val stopName: String = pointSymbolProperty.string ?: return null

        // stroke may be a colour int or a colour string; a missing stroke falls back to
        // theme_mapStart.
        val stopColor =
            feature.properties?.getPrimitiveOrNull("stroke")?.let { color ->
                color.intOrNull ?: Color.parseColor(color.string)
            } ?: getColorCompat(R.color.theme_mapStart)

        val opacity = feature.properties?.getPrimitiveOrNull("stroke-opacity")?.floatOrNull ?: 1.0f
        val strokeColor = getColorCompat(R.color.theme_mapStop)
        // Below full opacity, the stop colour with reduced alpha is blended with the frame colour
        // rather than drawn transparent; at opacity 1 it is used as is.
        val resultColor =
            if (opacity < 1.0f) {
                blendRGB(
                    ColorUtils.setAlphaComponent(stopColor, opacity.toIntAlpha()),
                    strokeColor
                )
            } else stopColor

        return ThemeStopPoint
            .pointAsBitmapDrawable(
                requireContext(),
                PointStyle(
                    frameColor = strokeColor,
                    fillColor = resultColor,
                    pointSize = 12,
                    pointStroke = 3,
                )
            )
            .toBitmap()
            .also {
                // Caching here means the image factory renders each stop name only once.
                pointBitmapCache[stopName] = it
            }
    }
}
