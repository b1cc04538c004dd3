/*
 * Mirrors one GeoJsonLayer onto a Mapbox style. It creates a GeoJSON source named after the layer,
 * a fill layer, a base line layer and a base symbol layer, and all of these read their paint
 * values from feature properties. Each time the layer notifies onFeatures, every feature's
 * geometry and properties are converted to Mapbox types over a merged set of defaults. Extra line
 * or symbol layers are created on demand for each new stroke pattern/cap pair or marker rotation
 * alignment. With an animator, appearing, changed and vanishing features are handed to it, and
 * every animation tick re-sends the whole collection; remove() unregisters everything and deletes
 * the layers and the source.
 */
package com.cynenix.mapabstraction.mapbox

import android.graphics.Color
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.dsl.generated.all
import com.mapbox.maps.extension.style.expressions.dsl.generated.any
import com.mapbox.maps.extension.style.expressions.dsl.generated.eq
import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.LayerUtils
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconRotationAlignment
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.sources.SourceUtils
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.utils.ColorUtils
import com.cynenix.geojson.Feature
import com.cynenix.geojson.FeatureCollection
import com.cynenix.geojson.Geometry
import com.cynenix.geojson.GeometryCollection
import com.cynenix.geojson.JsonObject
import com.cynenix.geojson.JsonObjectBuilder
import com.cynenix.geojson.JsonPrimitive
import com.cynenix.geojson.LineString
import com.cynenix.geojson.MultiLineString
import com.cynenix.geojson.MultiPoint
import com.cynenix.geojson.MultiPolygon
import com.cynenix.geojson.Point
import com.cynenix.geojson.Polygon
import com.cynenix.geojson.altitude
import com.cynenix.geojson.jsonObject
import com.cynenix.geojson.latitude
import com.cynenix.geojson.longitude
import com.cynenix.mapabstraction.GeoJsonLayer
import com.cynenix.mapabstraction.style.click
import com.cynenix.mapabstraction.style.fill
import com.cynenix.mapabstraction.style.markerAnchor
import com.cynenix.mapabstraction.style.markerRotation
import com.cynenix.mapabstraction.style.markerRotationAlignment
import com.cynenix.mapabstraction.style.markerScale
import com.cynenix.mapabstraction.style.stroke
import com.cynenix.mapabstraction.style.strokeCap
import com.cynenix.mapabstraction.style.strokeJoin
import com.cynenix.mapabstraction.style.strokePattern
import com.cynenix.mapabstraction.style.strokeWidth
import java.util.UUID
import com.google.gson.JsonObject as RealJsonObject
import com.mapbox.geojson.Feature as MapboxFeature
import com.mapbox.geojson.FeatureCollection as RealFeatureCollection
import com.mapbox.geojson.Geometry as RealGeometry
import com.mapbox.geojson.GeometryCollection as RealGeometryCollection
import com.mapbox.geojson.LineString as RealLineString
import com.mapbox.geojson.MultiLineString as RealMultiLineString
import com.mapbox.geojson.MultiPoint as RealMultiPoint
import com.mapbox.geojson.MultiPolygon as RealMultiPolygon
import com.mapbox.geojson.Point as RealPoint
import com.mapbox.geojson.Polygon as RealPolygon

/**
 * index selects which existing "first_" style layer the fill layer is placed under, which fixes
 * this layer's stacking among other delegates.
 */
internal class LayerDelegate(
    val layer: GeoJsonLayer,
    private val style: Style,
    private val mapImpl: MapboxMapController,
    index: Int
) {

    /**
     * Seeds a builder with the built-in defaults and puts the layer's own defaults on top of them;
     * with no layer defaults the built-in object is used unchanged.
     */
    private val defaultProperties = layer.defaultProperties?.let {
        JsonObjectBuilder(DEFAULT_PROPERTIES).also { defaultProperties ->
            defaultProperties.putAll(it)
        }.build()
    } ?: DEFAULT_PROPERTIES

    /**
     * Converted to the Gson form once; withDefaultProperties deep-copies it for each feature that
     * has properties of its own.
     */
    private val defaultFeatureProperties = defaultProperties.toRealProperties()

    /**
     * Keyed by feature equality, so a feature equal to one already shown reuses its converted
     * Mapbox feature and id instead of being rebuilt; replaced wholesale on every onFeatures call.
     */
    private var featuresMap = emptyMap<Feature, MapboxFeature>()

    /**
     * Maps the id sent to Mapbox back to the source feature, so feature() can resolve Mapbox query
     * results; rebuilt on every update.
     */
    private val featuresById = mutableMapOf<String, Feature>()

    private val source: GeoJsonSource =
        GeoJsonSource.Builder(layer.name).build().also { SourceUtils.addSource(style, it) }

    /**
     * Keyed by the data-class requirement, so features sharing a pattern/cap pair share one layer;
     * holds the base line layer too, so remove() deletes it with the others.
     */
    private val lineLayers = mutableMapOf<LineLayerRequirement, LineLayer>()

    /**
     * Same caching as lineLayers, keyed by rotation alignment, and it also holds the base symbol
     * layer.
     */
    private val symbolLayers = mutableMapOf<SymbolLayerRequirement, SymbolLayer>()

    private val fillLayer: FillLayer

    private val lineLayer: LineLayer

    private val symbolLayer: SymbolLayer

    init {
        // remove() passes an equal bound reference (same receiver, same function), which is what
        // lets removeObserver match this registration.
        layer.addObserver(this::onFeatures)

        /*
         * Find the layer in the style to place it under: the index-th of the "first_" layers,
         * otherwise the Mapbox Location Indicator Layer, if present.
         */
        val sibling = style.styleLayers
            .filter { it.id.startsWith("first_") }
            .getOrNull(index)
            ?.id
            ?: style.styleLayers.firstOrNull { it.id == "mapbox-location-indicator-layer" }?.id

        // The fill layer's own id starts with "first_", so delegates created later see it in their
        // sibling search. Example: with style layers first_a and first_b and index 1, the fill
        // goes below first_b.
        fillLayer = createFillLayer().also { LayerUtils.addLayerBelow(style, it, sibling) }

        // Key matches the fallback stroke pattern and cap, so default-styled lines render in this
        // layer. Resulting order from bottom: fill, base line, extra line layers, base symbol,
        // extra symbol layers.
        val lineLayerRequirement = LineLayerRequirement("stroke-lined", "butt")
        lineLayer = createLineLayer(lineLayerRequirement).also {
            lineLayers[lineLayerRequirement] = it
            LayerUtils.addLayerAbove(style, it, fillLayer.layerId)
        }

        val symbolLayerRequirement = SymbolLayerRequirement("viewport")
        symbolLayer = createSymbolLayer(symbolLayerRequirement).also {
            symbolLayers[symbolLayerRequirement] = it
            LayerUtils.addLayerAbove(style, it, lineLayer.layerId)
        }

        // Every animation tick calls onFeatureAnimationUpdate, which re-sends the full snapshot.
        layer.animator?.addOnUpdateListener(this::onFeatureAnimationUpdate)

        // Pushes the layer's current features only after all three base layers exist, because
        // fulfillAllRequirements places new layers relative to them.
        onFeatures(layer.features)
    }

    /**
     * Diffs the new collection against the previous one. Equal features keep their Mapbox form,
     * features whose id was seen before are animated as changes, new ids as appearances, and ids
     * now absent as disappearances.
     */
    internal fun onFeatures(featureCollection: FeatureCollection?) {
        val features = featureCollection?.features ?: emptyList()

        /*
         * If we have an animator then we track the previous features.
         * The ones that disappear are animated out at the end of this function.
         */
        val disappearingFeatureMap = when (layer.animator) {
            // Without an animator nothing is tracked, so removed features simply vanish in the
            // next snapshot.
            null -> mutableMapOf()
            else -> featuresById.toMutableMap()
        }
        featuresById.clear()

        // The id comes from the previous Mapbox feature for an equal feature, else the feature's
        // own id, else a fresh random UUID. An id-less feature therefore keeps its UUID only while
        // an equal feature was shown in the previous update.
        featuresMap = features.associateWith { feature ->
            val featureId = featuresMap[feature]?.id()
                ?: feature.id
                ?: UUID.randomUUID().toString()

            featuresById[featureId] = feature

            // The elvis branch runs only for features not shown before. also returns the delegate
            // itself, so run always executes and builds the new Mapbox feature after the animator
            // has been told.
            featuresMap[feature]?.also { disappearingFeatureMap.remove(featureId) }
                ?: also {
                    when (val previousFeature = disappearingFeatureMap.remove(featureId)) {
                        null -> layer.animator?.animateAppearance(feature)
                        else -> layer.animator?.animateChange(feature, previousFeature)
                    }
                }.run {
                    // Defaults are merged first so the requirement checks below always find a
                    // stroke pattern, cap and alignment.
                    val properties = feature.properties.withDefaultProperties()
                    val geometry = feature.geometry.toRealGeometry()

                    // Creates any missing line or symbol layer before the feature reaches the
                    // source, so no feature is sent without a layer whose filter can match it.
                    properties.fulfillAllRequirements()

                    MapboxFeature.fromGeometry(geometry, properties, featureId)
                }
        }

        // Whatever remains was in the previous update but not in this one; map is used only for
        // its side effect.
        disappearingFeatureMap
            .values
            .map { feature -> layer.animator?.animateDisappearance(feature) }

        applyFeaturesSnapshot()
    }

    /**
     * Builds the list actually sent to Mapbox. Without running animations it is the converted
     * current features.
     */
    private fun featuresSnapshot(): List<MapboxFeature> {
        val animator = layer.animator

        if (animator == null || !animator.hasRunningAnimations()) {
            return featuresMap.values.toList()
        }

        // While animations run, the animated state of a feature replaces its current state.
        val featureMap = featuresMap.toMutableMap()

        // A null animated state hides the feature for this frame. Otherwise the animated state
        // replaces it, or is added back for a disappearing feature no longer in featuresMap, so
        // that feature stays visible until its animation ends.
        animator.animations { featureAppearing, featureAnimated ->
            if (featureAnimated == null) {
                featureMap.remove(featureAppearing)
            } else {
                val properties = featureAnimated.properties.withDefaultProperties()
                val geometry = featureAnimated.geometry.toRealGeometry()
                properties.fulfillAllRequirements()
                // Takes the id from the source feature, not from the id chosen in onFeatures.
                val feature = MapboxFeature.fromGeometry(geometry, properties, featureAppearing.id)

                featureMap[featureAppearing] = feature
            }
        }

        return featureMap.values.toList()
    }

    /**
     * The default argument is evaluated at each call, so every call reflects the animator's state
     * at that moment.
     */
    private fun applyFeaturesSnapshot(featuresSnapshot: List<MapboxFeature> = featuresSnapshot()) {
        val realFeatureCollection = RealFeatureCollection.fromFeatures(featuresSnapshot)

        source.featureCollection(realFeatureCollection)
    }

    /**
     * Properties are converted into a deep copy of the defaults, so feature keys overwrite default
     * keys. Null properties return the shared default object uncopied, which shown callers only
     * read.
     */
    private fun JsonObject?.withDefaultProperties() = this?.let {
        defaultFeatureProperties.deepCopy().also { defaultProperties ->
            it.toRealProperties(defaultProperties)
        }
    } ?: defaultFeatureProperties

    /**
     * Both arguments are ignored: any tick rebuilds and re-sends the whole collection.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onFeatureAnimationUpdate(
        feature: Feature,
        featureAnimated: Feature?
    ) {
        applyFeaturesSnapshot()
    }

    private fun clear() = source.data("")

    /**
     * Stops animation callbacks and layer notifications first so nothing re-sets data while
     * teardown runs. The style layers go next and the source they all reference last.
     */
    fun remove() {
        layer.animator?.removeOnUpdateListener(this::onFeatureAnimationUpdate)
        layer.animator?.cancel()

        layer.removeObserver(this::onFeatures)

        clear()

        style.removeStyleLayer(fillLayer.layerId)

        lineLayers.values.forEach {
            style.removeStyleLayer(it.layerId)
        }
        lineLayers.clear()

        symbolLayers.values.forEach {
            style.removeStyleLayer(it.layerId)
        }
        symbolLayers.clear()
        style.removeStyleSource(source.sourceId)
    }

    /**
     * Adds a layer only once per requirement and places it directly above the base line layer,
     * which keeps it below every symbol layer.
     */
    private fun fulfillLineLayerRequirement(lineLayerRequirement: LineLayerRequirement) {
        if (lineLayers[lineLayerRequirement] == null) {
            val lineLayer = createLineLayer(lineLayerRequirement)

            LayerUtils.addLayerAbove(style, lineLayer, this.lineLayer.layerId)

            lineLayers[lineLayerRequirement] = lineLayer
        }
    }

    /**
     * Same pattern for markers: a new symbol layer sits directly above the base symbol layer, at
     * the top of this delegate's stack.
     */
    private fun fulfillSymbolLayerRequirement(symbolLayerRequirement: SymbolLayerRequirement) {
        if (symbolLayers[symbolLayerRequirement] == null) {
            val symbolLayer = createSymbolLayer(symbolLayerRequirement)

            LayerUtils.addLayerAbove(style, symbolLayer, this.symbolLayer.layerId)

            symbolLayers[symbolLayerRequirement] = symbolLayer
        }
    }

    /**
     * Includes the base line and symbol layers, since both are stored in the maps.
     */
    fun layerIds() = lineLayers.values.map { it.layerId } + symbolLayers.values.map { it.layerId } + fillLayer.layerId

    /**
     * Returns null when the id is not among the ids recorded by the latest onFeatures call.
     */
    fun feature(mapboxFeature: MapboxFeature) = featuresById[mapboxFeature.id()]

    /**
     * Matches polygons only; their outlines are drawn by the line layers, whose filters also
     * accept polygon types.
     */
    private fun createFillLayer(): FillLayer {
        val filter = any {
            eq { geometryType(); literal("Polygon") }
            eq { geometryType(); literal("MultiPolygon") }
        }

        return FillLayer("first_${layer.name}_fill", source.sourceId)
            .filter(filter)
            .fillColor(get("fill"))
            .fillOpacity(get("fill-opacity"))
            .withZoom(layer.minZoom, layer.maxZoom)
    }

    /**
     * The filter needs an exact stroke-pattern and stroke-cap match, so each line or polygon
     * feature is drawn only by the layer of its own pair. Example: postfix "stroke-dashed&round"
     * gives id "<name>_line_stroke-dashed&round".
     */
    private fun createLineLayer(
        lineLayerRequirement: LineLayerRequirement
    ): LineLayer = LineLayer("${layer.name}_line_${lineLayerRequirement.postfix}", source.sourceId)
        .filter(
            all {
                addArgument(lineLayerRequirement.filter)
                any {
                    eq { geometryType(); literal("LineString") }
                    eq { geometryType(); literal("MultiLineString") }
                    eq { geometryType(); literal("Polygon") }
                    eq { geometryType(); literal("MultiPolygon") }
                }
            }
        )
        .lineColor(get("stroke"))
        .lineOpacity(get("stroke-opacity"))
        .lineWidth(get("stroke-width"))
        .lineJoin(get("stroke-join"))
        .withZoom(layer.minZoom, layer.maxZoom)
        .lineCap(lineLayerRequirement.properties.lineCap)
        .lineDasharray(lineLayerRequirement.properties.strokeCap)

    /**
     * One layer per rotation alignment, since that alignment is a layout property set on the layer
     * itself. Overlap and placement checks are disabled so every marker is drawn even when markers
     * collide.
     */
    private fun createSymbolLayer(
        symbolLayerRequirement: SymbolLayerRequirement
    ): SymbolLayer = SymbolLayer("${layer.name}_symbol_${symbolLayerRequirement.postfix}", source.sourceId)
        .filter(
            all {
                addArgument(symbolLayerRequirement.filter)
                any {
                    eq { geometryType(); literal("Point") }
                    eq { geometryType(); literal("MultiPoint") }
                }
            }
        )
        .iconImage(get("marker-symbol"))
        .iconOpacity(get("marker-opacity"))
        .iconAnchor(get("marker-anchor"))
        .iconAllowOverlap(true)
        .iconIgnorePlacement(true)
        .iconRotate(get("marker-rotation"))
        .iconSize(get("marker-scale"))
        .withZoom(layer.minZoom, layer.maxZoom)
        .iconRotationAlignment(symbolLayerRequirement.properties.markerRotationAlignment)

    /**
     * Runs on merged properties, so the marker-symbol, stroke-pattern, stroke-cap and
     * marker-rotation-alignment keys are read after defaults are applied. The marker image name is
     * passed to mapImpl.assertHasImage before the feature is sent.
     */
    private fun RealJsonObject.fulfillAllRequirements() {
        getAsJsonPrimitive("marker-symbol")?.asString?.run { mapImpl.assertHasImage(this) }
        fulfillLineLayerRequirement()
        fulfillSymbolLayerRequirement()
    }

    private fun RealJsonObject.fulfillLineLayerRequirement() =
        fulfillLineLayerRequirement(lineLayerRequirement())
    private fun RealJsonObject.fulfillSymbolLayerRequirement() =
        fulfillSymbolLayerRequirement(symbolLayerRequirement())

    /**
     * The fallback equals the base symbol requirement, so missing keys map to the existing base
     * layer.
     */
    private fun RealJsonObject.symbolLayerRequirement() = SymbolLayerRequirement(
        markerRotationAlignment = getAsJsonPrimitive("marker-rotation-alignment")?.asString ?: "viewport"
    )

    /**
     * Fallbacks equal the base line requirement built in init.
     */
    private fun RealJsonObject.lineLayerRequirement(): LineLayerRequirement {
        val strokePattern = getAsJsonPrimitive("stroke-pattern")?.asString ?: "stroke-lined"
        val strokeCap = getAsJsonPrimitive("stroke-cap")?.asString ?: "butt"

        return LineLayerRequirement(strokePattern, strokeCap)
    }

    private sealed class LayerProperties {
        data class LineLayerProperties(val lineCap: LineCap, val strokeCap: List<Double>) : LayerProperties()
        data class SymbolLayerProperties(val markerRotationAlignment: IconRotationAlignment) : LayerProperties()
    }

    /**
     * Equality rests only on the alignment string. An unsupported value throws from properties
     * when createSymbolLayer runs, which propagates out of onFeatures.
     */
    private data class SymbolLayerRequirement(
        val markerRotationAlignment: String
    ) {
        val postfix = markerRotationAlignment
        val filter = eq { get("marker-rotation-alignment"); literal(markerRotationAlignment) }

        val properties: LayerProperties.SymbolLayerProperties
            get() = LayerProperties.SymbolLayerProperties(
                markerRotationAlignment = when (markerRotationAlignment) {
                    "map" -> IconRotationAlignment.MAP
                    "viewport" -> IconRotationAlignment.VIEWPORT
                    "auto" -> IconRotationAlignment.AUTO
                    else -> throw IllegalArgumentException(
                        "Marker rotation alignment $markerRotationAlignment unsupported."
                    )
                }
            )
    }

    /**
     * Both strings take part in equality and in the filter, so each distinct pair gets its own
     * layer id and its own match rule.
     */
    private data class LineLayerRequirement(
        val strokePattern: String,
        val strokeCap: String
    ) {
        val postfix = "$strokePattern&$strokeCap"
        val filter =
            all {
                eq { get("stroke-pattern"); literal(strokePattern) }
                eq { get("stroke-cap"); literal(strokeCap) }
            }

        val properties: LayerProperties.LineLayerProperties
            get() {
                // Unsupported caps or patterns throw here, during createLineLayer, before the
                // layer is added.
                val lineCap = when (strokeCap) {
                    "butt" -> LineCap.BUTT
                    "round" -> LineCap.ROUND
                    "square" -> LineCap.SQUARE
                    else -> throw IllegalArgumentException("Stroke cap $strokeCap unsupported.")
                }

                // Mapbox dash lengths are in line widths: dashed draws 2 on, 2 off, and dotted
                // draws zero-length dashes spaced 2 apart.
                val dashArray = when (strokePattern) {
                    "stroke-lined" -> listOf()
                    "stroke-dashed" -> listOf(2.0, 2.0)
                    "stroke-dotted" -> listOf(0.0, 2.0)
                    else -> throw IllegalArgumentException("Stroke pattern $strokePattern unsupported.")
                }

                // Dotted forces round caps because a zero-length dash only shows as a dot with
                // round caps. Example: ("stroke-dotted", "butt") yields ROUND with [0.0, 2.0],
                // while its filter still matches "butt".
                return LayerProperties.LineLayerProperties(
                    lineCap = if (strokePattern == "stroke-dotted") LineCap.ROUND else lineCap,
                    strokeCap = dashArray
                )
            }
    }

    companion object {
        /**
         * Built-in defaults that every feature's properties are merged over, both directly and
         * through layer defaults.
         */
        private val DEFAULT_PROPERTIES = jsonObject {
            fill(Color.BLACK)
            stroke(Color.BLACK)
            strokeWidth(1f)
            strokePattern("stroke-lined")
            strokeJoin("miter")
            strokeCap("butt")
            markerAnchor("center")
            markerRotation(0f)
            markerRotationAlignment("viewport")
            markerScale(1f)
            click("enabled")
        }

        /**
         * A null bound leaves that zoom limit unset on the layer.
         */
        @Suppress("UNCHECKED_CAST")
        internal fun <L : Layer> L.withZoom(minZoom: Float?, maxZoom: Float?): L = also {
            minZoom?.also { minZoom(it) }
            maxZoom?.also { maxZoom(it) }
        } as L

        /**
         * Integer colors become Mapbox rgba strings; any other primitive is passed through as its
         * string.
         */
        internal fun JsonPrimitive.getColor() = intOrNull?.getColor() ?: string

        internal fun Int.getColor() = ColorUtils.colorToRgbaString(this)

        internal fun JsonObject.toRealProperties(
            properties: RealJsonObject = RealJsonObject()
        ) = properties.also {
            // Only the listed keys are copied; all others are dropped. Numeric keys expect a
            // number primitive and the rest a string, and addProperty replaces a key already
            // present in the target.
            entries.forEach {
                when (val key = it.key) {
                    "marker-opacity" -> properties.addProperty(key, it.value.jsonPrimitive.number)
                    "marker-anchor" -> properties.addProperty(key, it.value.jsonPrimitive.string)
                    "stroke-width" -> properties.addProperty(key, it.value.jsonPrimitive.number)
                    "fill-opacity" -> properties.addProperty(key, it.value.jsonPrimitive.number)
                    "marker-symbol" -> properties.addProperty(key, it.value.jsonPrimitive.string)
                    "stroke" -> properties.addProperty(key, it.value.jsonPrimitive.getColor())
                    "marker-rotation" -> properties.addProperty(key, it.value.jsonPrimitive.number)
                    "stroke-cap" -> properties.addProperty(key, it.value.jsonPrimitive.string)
                    "marker-rotation-alignment" -> properties.addProperty(key, it.value.jsonPrimitive.string)
                    "fill" -> properties.addProperty(key, it.value.jsonPrimitive.getColor())
                    "click" -> properties.addProperty(key, it.value.jsonPrimitive.string)
                    "stroke-opacity" -> properties.addProperty(key, it.value.jsonPrimitive.number)
                    "stroke-pattern" -> properties.addProperty(key, it.value.jsonPrimitive.string)
                    "marker-scale" -> properties.addProperty(key, it.value.jsonPrimitive.number)
                    "stroke-join" -> properties.addProperty(key, it.value.jsonPrimitive.string)
                }
            }
        }

        /**
         * Geometry collections convert recursively; any other unlisted geometry type throws.
         */
        internal fun Geometry.toRealGeometry(): RealGeometry = when (this) {
            is Point -> toRealPoint()
            is MultiPoint -> toRealMultiPoint()
            is LineString -> toRealLineString()
            is MultiLineString -> toRealMultiLineString()
            is Polygon -> toRealPolygon()
            is MultiPolygon -> toRealMultiPolygon()
            is GeometryCollection -> RealGeometryCollection.fromGeometries(
                geometries.map { it.toRealGeometry() }
            )
            else -> throw IllegalArgumentException("Geometry $this is unsupported.")
        }

        private fun LineString.toRealLineString() = RealLineString.fromLngLats(coordinates.toRealListPoint())

        private fun MultiLineString.toRealMultiLineString() =
            RealMultiLineString.fromLngLats(coordinates.toRealListListPoint())

        private fun MultiPoint.toRealMultiPoint() = RealMultiPoint.fromLngLats(coordinates.toRealListPoint())

        private fun Point.toRealPoint() = coordinates.toRealPoint()

        private fun Polygon.toRealPolygon() = RealPolygon.fromLngLats(coordinates.toRealListListPoint())

        private fun MultiPolygon.toRealMultiPolygon() =
            RealMultiPolygon.fromLngLats(coordinates.toRealListListListPoint())

        private fun List<List<List<List<Double>>>>.toRealListListListPoint() = map { it.toRealListListPoint() }

        private fun List<List<List<Double>>>.toRealListListPoint() = map { it.toRealListPoint() }

        private fun List<List<Double>>.toRealListPoint() = map { it.toRealPoint() }

        /**
         * A position yields a three-dimensional point only when its altitude is present.
         */
        private fun List<Double>.toRealPoint() = this.run {
            val altitude = this.altitude
            if (altitude != null) {
                RealPoint.fromLngLat(longitude, latitude, altitude)
            } else {
                RealPoint.fromLngLat(longitude, latitude)
            }
        }
    }
}
