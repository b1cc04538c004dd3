/*
 * Shows a sharing-provider operating-area GeoJSON layer on a map and fills it with a city's areas
 * loaded from the repository. mapReady must run first: it records the minimum zoom and adds the
 * lazily built layer. showArea replaces the layer's features with one city, and appendArea adds a
 * city's features to those already there. Loads run on the IO scheduler and are delivered on the
 * main scheduler. The cities list, the ShowAreaState and the composite disposable are shared by
 * all calls, and reclaimMap or hideArea cancel pending loads and reset them.
 */
package com.cynenix.sharingmsp

import com.meltarel.flavor.injection.SchedulerMain
import android.app.Application
import com.cynenix.geojson.Feature
import com.cynenix.geojson.FeatureCollection
import com.cynenix.geojson.toFeatureCollection
import com.cynenix.mapabstraction.GeoJsonLayer
import com.cynenix.mapabstraction.MapController
import com.cynenix.mapabstraction.style.clickDisabled
import com.cynenix.sharingmsp.io.SharingMspAreasRepository
import com.cynenix.theme.isDarkModeOn
import com.cynenix.tools.addTo
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import javax.inject.Inject
import com.cynenix.injection.qualifiers.SchedulerIo

class SharingMspAreaMapDelegate @Inject constructor(
        private val application: Application,
        private val repository: SharingMspAreasRepository,
        @SchedulerMain private val mainScheduler: Scheduler,
        @SchedulerIo private val ioScheduler: Scheduler) : AreaMapDelegate {

    /**
     * Read only when layerArea is first built, so the value present at that moment is fixed in the
     * layer; later mapReady calls do not change its minimum zoom.
     */
    private var minZoomArea: Float? = null
    /**
     * The same list instance is wrapped by every Loaded state, so the state always sees the
     * current city ids.
     */
    private val cities: MutableList<String> = mutableListOf()
    /**
     * Loading is held while one appendArea request is in flight, which blocks further appends
     * until it ends.
     */
    private var state: ShowAreaState = ShowAreaState.Loaded(cities)
    private var areasDisposable = CompositeDisposable()

    private val layerArea: GeoJsonLayer by lazy {
        GeoJsonLayer("sharing_msp_operating_area", minZoom = minZoomArea, style = { clickDisabled() })
    }

    override fun mapReady(
            map: MapController,
            minZoomArea: Float?
    ) {
        this.minZoomArea = minZoomArea
        // The lookup by name keeps repeated mapReady calls from adding the layer twice.
        if (map.findLayer(layerArea.name) == null) {
            map.addLayer(layerArea)
        }
    }

    override fun reclaimMap(map: MapController) {
        // Cancels in-flight loads so they cannot write features onto a map that no longer holds
        // the layer.
        areasDisposable.clear()
        if (map.findLayer(layerArea.name) != null) {
            map.removeLayer(layerArea)
            // Cities are cleared only when the layer was actually present on this map.
            cities.clear()
        }
    }

    override fun showArea(providerId: String, cityId: String) {
        val single = repository.getAreasForCity(providerId, cityId)
                .map {
                    // When a feature's properties hold a key for the current theme, that nested
                    // object replaces them; for example, in dark mode {"dark": {...}, "light":
                    // {...}} becomes the "dark" object, and a null nested object keeps the
                    // original properties.
                    it.features.map { feature ->
                        // Prefer the theme-specific properties when the feature provides them
                        val mode = if (application.isDarkModeOn()) "dark" else "light"
                        return@map if (feature.properties?.containsKey(mode) == true) {
                            feature.copy(
                                    properties = (feature.properties?.getObject(mode) ?: feature.properties)
                            )
                        } else {
                            feature
                        }
                    }.toFeatureCollection()
                }
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)

        single.subscribe({
            layerArea.features = it
            // The layer's features are replaced with this city's areas, so the recorded cities are
            // reset to this city alone.
            cities.clear()
            if (!cities.contains(cityId)) {
                cities.add(cityId)
            }
        }, {
            Timber.e(it)
        }).addTo(areasDisposable)
    }

    override fun appendArea(providerId: String, cityId: String) {
        // While a request is in flight, further appends are ignored instead of queued.
        if (state is ShowAreaState.Loading) return
        // Skips cities already on the layer, so the same city is never appended twice.
        if (state is ShowAreaState.Loaded && (state as ShowAreaState.Loaded).cities.contains(cityId)) return

        // Loading is cleared by the success or error handler, or by doOnDispose when hideArea or
        // reclaimMap clear the disposable first.
        state = ShowAreaState.Loading
        val single = repository.getAreasForCity(providerId, cityId)
                .map {
                    it.features.map { feature ->
                        // Prefer the theme-specific properties when the feature provides them
                        val mode = if (application.isDarkModeOn()) "dark" else "light"
                        return@map if (feature.properties?.containsKey(mode) == true) {
                            feature.copy(
                                    properties = (feature.properties?.getObject(mode) ?: feature.properties)
                            )
                        } else {
                            feature
                        }
                    }.toFeatureCollection()
                }
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .doOnDispose { state = ShowAreaState.Loaded(cities) }

        single.subscribe({
            cities.add(cityId)
            val appendedFeatures = mutableListOf<Feature>()
            // The new city's features are placed before the features already on the layer.
            appendedFeatures.addAll(it.features)
            layerArea.features?.let {
                appendedFeatures.addAll(it)
            }
            layerArea.features = FeatureCollection.fromFeatures(appendedFeatures)
            state = ShowAreaState.Loaded(cities)
        }, {
            state = ShowAreaState.Loaded(cities)
            Timber.e(it)
        }).addTo(areasDisposable)
    }

    override fun hideArea() {
        // Clearing disposes any pending append, whose doOnDispose puts the state back to Loaded.
        areasDisposable.clear()
        layerArea.features = null
        cities.clear()
    }

    /**
     * Loaded keeps a reference to the delegate's mutable cities list rather than a copy.
     */
    sealed class ShowAreaState {
        object Loading : ShowAreaState()
        data class Loaded(val cities: List<String>) : ShowAreaState()
    }
}
