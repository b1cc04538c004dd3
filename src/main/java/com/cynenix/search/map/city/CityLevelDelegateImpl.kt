/*
 * Shows a marker for each given city in two zoom-dependent layers: a pin-framed marker from zoom 8
 * to 9.5, and the plain icon below zoom 8. onMapReady stores the controller, registers each city's
 * images and fills and adds both layers through initCities, then registers a click handler that
 * flies the camera to a tapped city. onDetach clears both layers' features, unregisters the
 * handler, removes the layers and drops the stored controller, so it should follow onMapReady.
 * Layer names carry the category type name, so delegates for different categories get distinct
 * layers.
 */
package com.cynenix.search.map.city

import android.app.Application
import com.cynenix.geojson.Feature
import com.cynenix.geojson.FeatureCollection
import com.cynenix.geojson.Point
import com.cynenix.mapabstraction.CameraUpdate
import com.cynenix.mapabstraction.GeoJsonLayer
import com.cynenix.mapabstraction.LatLng
import com.cynenix.mapabstraction.MapController
import com.cynenix.mapabstraction.style.markerAnchorCenter
import com.cynenix.mapabstraction.style.markerScale
import com.cynenix.mapabstraction.style.markerSymbol
import com.cynenix.mapabstraction.style.withProperties
import com.cynenix.search.MspCategoryType
import com.cynenix.theme.getColorCompat
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.map.PinContainer

class CityLevelDelegateImpl(
    private val application: Application,
    private val categoryType: MspCategoryType,
    private val cities: List<City>
) : CityLevelDelegate {

    /**
     * Set by onMapReady and read by click handling and onDetach; while it is null those calls do
     * nothing on the map.
     */
    private var map: MapController? = null

    /**
     * Lazy, so the click listener and onDetach compare against and remove the very instance that
     * was added.
     */
    private val layerMarkersCity: GeoJsonLayer by lazy {
        GeoJsonLayer(
            name = "city_level_markers_${categoryType.name}",
            minZoom = 8f,
            maxZoom = 9.5f
        ) {
            markerAnchorCenter()
            markerScale(1.5f)
        }
    }

    /**
     * Its zoom range ends at 8, where the larger layer begins, so the two layers hand off at that
     * level.
     */
    private val layerMarkersCitySmall: GeoJsonLayer by lazy {
        GeoJsonLayer(
            name = "city_level_markers_small_${categoryType.name}",
            maxZoom = 8f
        ) {
            markerAnchorCenter()
        }
    }

    /**
     * Kept in a field so onDetach can remove this exact function reference; clicks on any other
     * layer are ignored.
     */
    private val onFeatureClickListener: (GeoJsonLayer, Feature) -> Unit = { layer, feature ->
        if (layer == layerMarkersCity || layer == layerMarkersCitySmall) {
            handleCityClicked(feature)
        }
    }

    companion object {
        /**
         * Zooming to 11 goes past the 9.5 upper bound of the larger layer, so both city layers
         * hide after a tap.
         */
        private const val CITY_ZOOM_LEVEL = 11f
    }

    override fun onMapReady(mapController: MapController?) {
        // With a null controller, map stays unset and no images, layers or listener are added.
        if (null == mapController) {
            return
        }

        map = mapController
        initCities(mapController)

        // configure click listeners
        mapController.addOnFeatureClickListener(onFeatureClickListener)
    }

    /**
     * Cleanup goes through the controller stored by onMapReady; if none was stored, only the layer
     * features are cleared.
     */
    override fun onDetach(mapController: MapController?) {
        // reset features
        layerMarkersCity.features = null
        layerMarkersCitySmall.features = null

        map?.removeOnFeatureClickListener(onFeatureClickListener)

        // remove layers from map
        listOf(
            layerMarkersCity,
            layerMarkersCitySmall
        ).forEach { layer ->
            map?.removeLayer(layer)
        }

        map = null
    }

    /**
     * Each city gets two images and two point features: the raw icon under name plus "small" and a
     * PinContainer framing it under the plain name. For example, a city named Oslo registers
     * "OsloSmall"-style key "Oslosmall" and "Oslo".
     */
    private fun initCities(map: MapController) {
        val citiesFeatureList = mutableListOf<Feature>()
        val smallCitiesFeatureList = mutableListOf<Feature>()

        cities.forEach { city ->
            val icon = application.getDrawableCompat(city.icon)
                ?: throw IllegalArgumentException("Required value was null.")

            // Cities with the same name share these image keys, so their markers point at the same
            // image.
            map.addImage("${city.name}small", icon)

            val cityMarker = PinContainer(
                application,
                listOf(
                    PinContainer.Pin(
                        icon,
                        application.getColorCompat(com.cynenix.search.R.color.theme_layoutIcon)
                    )
                )
            )

            map.addImage(
                city.name,
                cityMarker
            )

            // Points are built longitude first, matching the GeoJSON order.
            citiesFeatureList.add(
                Point.fromLngLatAlt(city.longitude, city.latitude)
                    .withProperties {
                        markerSymbol(city.name)
                    }
            )

            smallCitiesFeatureList.add(
                Point.fromLngLatAlt(city.longitude, city.latitude)
                    .withProperties {
                        markerSymbol("${city.name}small")
                    }
            )
        }

        val citiesFeatureCollection = FeatureCollection.fromFeatures(
            citiesFeatureList
        )

        val smallCitiesFeatureCollection = FeatureCollection.fromFeatures(
            smallCitiesFeatureList
        )

        layerMarkersCity.features = citiesFeatureCollection
        layerMarkersCitySmall.features = smallCitiesFeatureCollection

        // add layers to map
        listOf(
            layerMarkersCity,
            layerMarkersCitySmall
        ).forEach { layer ->
            if (map.findLayer(layer.name) == null) {
                map.addLayer(layer)
            }
        }
    }

    private fun handleCityClicked(feature: Feature) {
        // Every feature in these layers was built from a Point in initCities, so the cast holds
        // for them.
        val location = (feature.geometry as Point)
        // After onDetach, map is null and the tap causes no camera move.
        map?.animateCamera(
            CameraUpdate.Factory.cameraPosition(
                LatLng(location.latitude, location.longitude),
                CITY_ZOOM_LEVEL
            )
        )
    }
}
