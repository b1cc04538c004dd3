/*
 * Draws the features of a GeoJSON layer onto a GoogleMap as markers, polylines and polygons, and
 * keeps them in step with the layer's feature collection. On construction it renders the current
 * features and registers onFeatures as an observer. Each later notification is diffed against
 * three maps (by feature, by id, and feature by id), so each feature's annotations are reused,
 * updated in place or re-created, and stale ones are removed. Styles come from feature properties
 * merged over the layer defaults and are read by the companion helpers. Per-type z order follows
 * the layer index, visibility follows the camera zoom, and remove() detaches the observer, the
 * listener and every annotation.
 */
package com.cynenix.mapabstraction.google

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.ButtCap
import com.google.android.gms.maps.model.Cap
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.android.gms.maps.model.SquareCap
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
import com.cynenix.geojson.latitude
import com.cynenix.geojson.longitude
import com.cynenix.mapabstraction.GeoJsonLayer
import com.cynenix.mapabstraction.dpToPx
import com.cynenix.mapabstraction.toIntAlpha
import timber.log.Timber

/**
 * Delegate for drawing a [GeoJsonLayer] to [map]. [googleMapController] is used
 * for icons and listening camera events.
 *
 * All annotations created for this layer get the tag produced by [tagFactory]
 * for their feature.
 */
class LayerDelegate(
    index: Int,
    private val layer: GeoJsonLayer,
    private val map: GoogleMap,
    private val googleMapController: GoogleMapController,
    private val tagFactory: (Feature) -> Any?
) {

    /**
     * Set a new z index for this layer and update all existing annotations
     * without removing anything.
     */
    var index: Int = index
        set(value) {
            // The early return skips walking every annotation when the index has not changed.
            if (value == field) return
            field = value
            updateIndex()
        }

    /**
     * The fractional offsets stack the types within one layer while keeping them below the next
     * layer. For example, index 3 gives polygons 3.1, polylines 3.2 and markers 3.3, all under
     * layer 4's 4.1.
     */
    private val polygonZIndex: Float
        get() = index + 0.1f

    private val polylineZIndex: Float
        get() = index + 0.2f

    private val markerZIndex: Float
        get() = index + 0.3f

    /**
     * A layer without defaults falls back to an empty object, and propertiesOf lays each feature's
     * own properties on top of this.
     */
    private val defaultProperties = layer.defaultProperties ?: JsonObject()

    /**
     * One MarkerOptions instance is shared by every marker creation: getMarkerOptions overwrites
     * its style fields each time and updateIndex keeps its zIndex current.
     */
    private val markerOptions = MarkerOptions().zIndex(markerZIndex)


    /**
     * Annotations (markers, path polygons, ...) grouped by feature which are
     * currently on [map] as part of this layer.
     */
    private val annotationsByFeature = HashMap<Feature, List<Any>>()

    /**
     * Same annotations as [annotationsByFeature] grouped by their feature ID.
     * These items have to be populated/updated before [annotationsByFeature].
     */
    private val annotationsById = HashMap<String, List<Any>>()

    /**
     * Same features as [annotationsByFeature] grouped by their feature ID.
     * These items have to be populated/updated before [annotationsByFeature].
     */
    private val featuresById = HashMap<String, Feature>()

    /**
     * Caches whether the current zoom is inside the layer's limits. New annotations take it as
     * their initial visibility, and zoomListener flips it.
     */
    private var matchingZoomBounds = inZoomBounds()

    /**
     * Work happens only when the camera crosses a zoom limit, so ordinary pans and small zooms
     * leave the annotations alone. Because the flag is a Boolean, a mismatch means the new state
     * is its negation.
     */
    private val zoomListener = {
        if (matchingZoomBounds != inZoomBounds()) {
            matchingZoomBounds = !matchingZoomBounds
            // This walks annotationsByFeature, so annotations of features without an id are
            // included too.
            annotationsByFeature.values.flatten().forEach { annotation ->
                annotation.setIsVisible(matchingZoomBounds)
            }
        }
    }

    init {
        // Renders the features already present before the observer is registered.
        onFeatures(layer.features)
        layer.addObserver(this::onFeatures)
        // The listener is registered only when at least one zoom limit is set. remove() checks the
        // same condition before unregistering it.
        if (layer.maxZoom != null || layer.minZoom != null) {
            googleMapController.addOnCameraMoveListener(zoomListener)
        }
    }


    /**
     * Update the z index of all annotations on this layer.
     */
    private fun updateIndex() {
        // Markers created after this pick up the new z index because every create reads the shared
        // options.
        markerOptions.zIndex(markerZIndex)

        // Updating the annotation objects directly changes their z order on the map without
        // removing or re-adding anything.
        annotationsByFeature.values.forEach { annotations ->
            annotations.forEach { annotation ->
                when (annotation) {
                    is Marker -> annotation.zIndex = markerZIndex
                    is Polyline -> annotation.zIndex = polylineZIndex
                    is Polygon -> annotation.zIndex = polygonZIndex
                }
            }
        }
    }


    /**
     * The minimum is inclusive and the maximum exclusive. With minZoom 10 and maxZoom 15, zoom
     * 10.0 and 14.9 are inside, while 9.9 and 15.0 are outside.
     */
    private fun inZoomBounds(): Boolean {
        val zoom = map.cameraPosition.zoom
        return (layer.minZoom == null || zoom >= layer.minZoom) &&
                (layer.maxZoom == null || zoom < layer.maxZoom)
    }


    /**
     * Render geometries from [featureCollection] to [map]. This method is
     * called initially and each time the features of [layer] change.
     *
     * It uses [Feature.id] to detect features which were only changed so their
     * annotations can be updated instead of re-created where possible.
     */
    private fun onFeatures(featureCollection: FeatureCollection?) {
        // A null or empty collection removes every annotation of the layer and empties all three
        // maps.
        val features = featureCollection?.features ?: return clear()
        if (features.isEmpty()) return clear()

        // Both lists start with everything currently known. Whatever the loop below does not
        // strike out was absent from the new collection and is removed afterwards.
        val annotationsToRemove = annotationsById.keys.toMutableList()
        val featuresToRemove = annotationsByFeature.keys.toMutableList()

        features.forEach { feature ->
            val id = feature.id ?: run {
                // Features without an id are matched only by equality as HashMap keys. An equal
                // feature keeps its annotations untouched, while an unequal one gets fresh
                // annotations and the old one stays in featuresToRemove.
                if (annotationsByFeature.containsKey(feature)) {
                    // We keep feature without IDs because we can't check if they
                    // changed anyway, so don't remove them from annotations and
                    // don't add new annotations.
                    featuresToRemove.remove(feature)
                } else {
                    annotationsByFeature[feature] = create(feature)
                }
                return@forEach
            }

            // There are three cases. An unknown id creates annotations, a known id with an unequal
            // feature updates the old annotations, and an equal feature reuses them unchanged.
            val previousFeature = featuresById[id]
            val annotations = if (previousFeature == null) {
                create(feature)
            } else if (previousFeature != feature) {
                // getValue cannot miss here because featuresById and annotationsById are always
                // written together below.
                update(feature, annotationsById.getValue(id))
            } else {
                annotationsById.getValue(id)
            }

            annotationsToRemove.remove(id)
            // The old feature object is removed as a key so the entry can be stored again under
            // the new object. Dropping it from featuresToRemove keeps its annotations, now reused
            // or replaced by update, off the removal list.
            if (previousFeature != null) {
                annotationsByFeature.remove(previousFeature)
                featuresToRemove.remove(previousFeature)
            }

            featuresById[id] = feature
            annotationsById[id] = annotations
            annotationsByFeature[feature] = annotations
        }

        // Only the id-indexed maps are pruned here. The matching features are still stale keys in
        // annotationsByFeature, so their map objects are removed by the next loop.
        for (featureId in annotationsToRemove) {
            featuresById.remove(featureId)
            annotationsById.remove(featureId)
        }

        // Removes from the map each annotation belonging to a feature that no longer appears,
        // whether or not it had an id.
        for (feature in featuresToRemove) {
            annotationsByFeature.remove(feature)?.forEach { annotation ->
                removeAnnotation(annotation)
            }
        }

    }


    /**
     * Updates [annotations] to match the geometry of [feature].
     * Recreate all [annotations] when the type (marker, ...) of [feature] changed.
     */
    private fun update(feature: Feature, annotations: List<Any>): List<Any> {
        val firstAnnotation = annotations.first()
        val geometry = feature.geometry
        val properties = propertiesOf(feature)

        // Each geometry overload either edits the existing annotations or removes them and returns
        // new ones. Tags are applied again because they are derived from the changed feature.
        return when (geometry) {
            is Point -> update(geometry, properties, annotations)
            is MultiPoint -> update(geometry, properties, annotations)
            is LineString -> update(geometry, properties, annotations)
            is MultiLineString -> update(geometry, properties, annotations)
            is com.cynenix.geojson.Polygon -> update(geometry, properties, annotations)
            is MultiPolygon -> update(geometry, properties, annotations)
            else -> {
                Timber.w("Unsupported feature $feature.")
                // All annotations are removed here, so a multi-annotation result from a
                // GeometryCollection leaves nothing behind on the map.
                annotations.forEach { annotation -> removeAnnotation(annotation) }
                // This rebuilds the annotations from scratch, so a GeometryCollection is flattened
                // again on every change. Any other geometry type makes create throw.
                create(feature)
            }
        }.applyTags(feature)

    }

    private fun update(
        geometry: Point,
        properties: JsonObject,
        annotations: List<Any>
    ): List<Any> {
        // The annotation is reused only when it is exactly one Marker. For example, a feature that
        // turns from a LineString into a Point loses its polyline and gets a new marker.
        if (annotations.size != 1 || annotations.firstOrNull() !is Marker) {
            annotations.forEach { annotation -> removeAnnotation(annotation) }
            return create(geometry, properties)
        }

        // These style values are re-read from the merged properties, so a property removed from
        // the feature falls back to the layer default or the helper's default.
        val anchor = markerAnchor(properties)
        val icon = markerIcon(properties, markerScale(properties))
        val alpha = markerOpacity(properties)
        val rotation = markerRotation(properties)
        val isFlat = markerRotationAlignment(properties)

        val marker = annotations.first() as Marker
        // z index and visibility are not touched here: updateIndex and zoomListener maintain
        // those.
        marker.position(geometry)
        marker.setAnchor(anchor)
        marker.setIcon(icon)
        marker.setAlpha(alpha)
        marker.setRotation(rotation)
        marker.isFlat = isFlat

        return annotations
    }

    private fun update(
        geometry: MultiPoint,
        properties: JsonObject,
        annotations: List<Any>
    ): List<Any> {
        // Markers are reused only when their count matches the points. For example, 3 markers and
        // 4 points cause all 3 to be removed and 4 to be created.
        if (annotations.size != geometry.coordinates.size
            || !annotations.all { it is Marker }) {
            // The existing markers don't match the points, so re-create all of them.
            annotations.forEach { annotation -> removeAnnotation(annotation) }
            return create(geometry, properties)
        }

        val anchor = markerAnchor(properties)
        val icon = markerIcon(properties, markerScale(properties))
        val alpha = markerOpacity(properties)
        val rotation = markerRotation(properties)
        val isFlat = markerRotationAlignment(properties)

        // zip pairs the i-th point with the i-th marker, and the size check above guarantees that
        // nothing is left unpaired.
        geometry.coordinates.zip(annotations).forEach { (coordinates, annotation) ->
            val marker = annotation as Marker
            marker.position(coordinates)
            marker.setAnchor(anchor)
            marker.setIcon(icon)
            marker.setAlpha(alpha)
            marker.setRotation(rotation)
            marker.isFlat = isFlat
        }

        return annotations
    }

    private fun update(
        geometry: LineString,
        properties: JsonObject,
        annotations: List<Any>
    ): List<Any> {
        // Reuse needs exactly one Polyline; anything else, such as markers from an earlier Point
        // geometry, is removed and re-created.
        if (annotations.size != 1 || annotations.firstOrNull() !is Polyline) {
            annotations.forEach { annotation -> removeAnnotation(annotation) }
            return create(geometry, properties)
        }

        val stroke = stroke(properties)
        val strokeOpacity = strokeOpacity(properties)
        val strokeWidth = strokeWidth(properties)
        // Dash and gap lengths scale with the converted stroke width, so the width must be
        // computed first.
        val strokePattern = strokePattern(properties, strokeWidth)
        val strokeJoin = strokeJoin(properties)
        val strokeCap = strokeCap(properties)

        val polyline = annotations.first() as Polyline
        polyline.points = geometry.coordinates.toListLatLng()
        // setAlphaComponent replaces the colour's own alpha with the opacity property, so any
        // alpha written into the stroke colour is overwritten.
        polyline.color = ColorUtils.setAlphaComponent(stroke, strokeOpacity.toIntAlpha())
        polyline.width = strokeWidth
        polyline.jointType = strokeJoin
        polyline.startCap = strokeCap
        // The same cap style is applied to both ends of the line.
        polyline.endCap = strokeCap
        polyline.pattern = strokePattern

        return annotations
    }

    private fun update(
        geometry: MultiLineString,
        properties: JsonObject,
        annotations: List<Any>
    ): List<Any> {
        // The same count-and-type rule as for MultiPoint: one Polyline per line string, or
        // everything is rebuilt.
        if (annotations.size != geometry.coordinates.size
            || !annotations.all { it is Polyline }) {
            annotations.forEach { annotation -> removeAnnotation(annotation) }
            return create(geometry, properties)
        }

        val stroke = stroke(properties)
        val strokeOpacity = strokeOpacity(properties)
        val strokeWidth = strokeWidth(properties)
        val strokePattern = strokePattern(properties, strokeWidth)
        val strokeJoin = strokeJoin(properties)
        val strokeCap = strokeCap(properties)

        geometry.coordinates.zip(annotations).forEach { (coordinates, annotation) ->
            val polyline = annotation as Polyline
            // Each polyline gets the points of its paired line string, while all of them share one
            // style.
            polyline.points = coordinates.toListLatLng()
            polyline.color = ColorUtils.setAlphaComponent(stroke, strokeOpacity.toIntAlpha())
            polyline.width = strokeWidth
            polyline.jointType = strokeJoin
            polyline.startCap = strokeCap
            polyline.endCap = strokeCap
            polyline.pattern = strokePattern
        }

        return annotations
    }

    private fun update(
        geometry: com.cynenix.geojson.Polygon,
        properties: JsonObject,
        annotations: List<Any>
    ): List<Any> {
        // Reuse needs exactly one Polygon; otherwise the old annotations are removed and a new
        // polygon is created.
        if (annotations.size != 1 || annotations.firstOrNull() !is Polygon) {
            annotations.forEach { annotation -> removeAnnotation(annotation) }
            return create(geometry, properties)
        }

        val fill = fill(properties)
        val fillOpacity = fillOpacity(properties)
        val stroke = stroke(properties)
        val strokeOpacity = strokeOpacity(properties)
        val strokeWidth = strokeWidth(properties)
        val strokePattern = strokePattern(properties, strokeWidth)
        val strokeJoin = strokeJoin(properties)

        val polygon = annotations.first() as Polygon
        // The first ring is the outer boundary and every later ring becomes a hole, following
        // GeoJSON ring order.
        polygon.points = geometry.coordinates.first().toListLatLng()
        polygon.holes = geometry.coordinates.drop(1).toListListLatLng()
        polygon.strokeColor = ColorUtils.setAlphaComponent(stroke, strokeOpacity.toIntAlpha())
        polygon.strokeWidth = strokeWidth
        polygon.fillColor = ColorUtils.setAlphaComponent(fill, fillOpacity.toIntAlpha())
        polygon.strokeJointType = strokeJoin
        polygon.strokePattern = strokePattern

        return annotations
    }

    private fun update(
        geometry: MultiPolygon,
        properties: JsonObject,
        annotations: List<Any>
    ): List<Any> {
        // One Polygon is expected per polygon of the MultiPolygon, or all of them are rebuilt.
        if (annotations.size != geometry.coordinates.size
            || !annotations.all { it is Polygon }) {
            annotations.forEach { annotation -> removeAnnotation(annotation) }
            return create(geometry, properties)
        }

        val fill = fill(properties)
        val fillOpacity = fillOpacity(properties)
        val stroke = stroke(properties)
        val strokeOpacity = strokeOpacity(properties)
        val strokeWidth = strokeWidth(properties)
        val strokePattern = strokePattern(properties, strokeWidth)
        val strokeJoin = strokeJoin(properties)

        geometry.coordinates.zip(annotations).forEach { (coordinates, annotation) ->
            val polygon = annotation as Polygon
            // Within each polygon, the first ring is the outline and the remaining rings are
            // holes.
            polygon.points = coordinates.first().toListLatLng()
            polygon.holes = coordinates.drop(1).toListListLatLng()
            polygon.strokeColor = ColorUtils.setAlphaComponent(stroke, strokeOpacity.toIntAlpha())
            polygon.strokeWidth = strokeWidth
            polygon.fillColor = ColorUtils.setAlphaComponent(fill, fillOpacity.toIntAlpha())
            polygon.strokeJointType = strokeJoin
            polygon.strokePattern = strokePattern
        }

        return annotations
    }


    /**
     * Creates annotations from the merged properties and tags every one of them with the feature's
     * tag.
     */
    private fun create(feature: Feature): List<Any> {
        val properties = propertiesOf(feature)
        return create(feature.geometry, properties).applyTags(feature)
    }

    private fun propertiesOf(feature: Feature): JsonObject {
        // Starts from the layer defaults and lets feature keys override them. For example, a
        // default stroke of black plus a feature stroke of red gives red. A feature with null
        // properties gets just the defaults.
        return JsonObjectBuilder(defaultProperties).apply {
            feature.properties?.let { putAll(it) }
        }.build()
    }


    /**
     * Create annotations for [geometry] with [properties].
     */
    private fun create(geometry: Geometry, properties: JsonObject): List<Any> {
        return when (geometry) {
            is com.cynenix.geojson.Polygon -> create(geometry, properties)
            is MultiPolygon -> create(geometry, properties)
            is LineString -> create(geometry, properties)
            is MultiLineString -> create(geometry, properties)
            is Point -> create(geometry, properties)
            is MultiPoint -> create(geometry, properties)
            is GeometryCollection -> {
                // Children are created recursively and flattened into one list, so nested
                // collections yield a single flat list and every child shares the parent feature's
                // properties.
                geometry.geometries.flatMap { child -> create(child, properties) }
            }
            else -> throw IllegalArgumentException("Unsupported geometry $geometry.")
        }
    }

    private fun create(geometry: MultiPoint, properties: JsonObject): List<Marker> {
        // The style is set once, and only the position changes per point. Each addMarker call
        // builds its marker from the options at that moment, and requireNotNull throws
        // IllegalArgumentException if the map returns null.
        val markerOptions = getMarkerOptions(properties)
        return geometry.coordinates.toListLatLng().map { positionMarker ->
            requireNotNull(markerOptions.position(positionMarker).let(map::addMarker))
        }
    }

    private fun create(geometry: Point, properties: JsonObject): List<Marker> {
        // Styles the shared options, sets the point's position, and wraps the single added marker
        // in a list.
        return getMarkerOptions(properties).position(geometry)
            .let(map::addMarker)
            .let { requireNotNull(it) }
            .let { listOf(it) }
    }

    private fun create(
        geometry: MultiLineString,
        properties: JsonObject
    ): List<Polyline> {
        val stroke = stroke(properties)
        val strokeOpacity = strokeOpacity(properties)
        val strokeWidth = strokeWidth(properties)
        val strokePattern = strokePattern(properties, strokeWidth)
        val strokeJoin = strokeJoin(properties)
        val strokeCap = strokeCap(properties)
        val clickable = clickable(properties)

        // Creates one polyline per line string, all with the same style, z index and current zoom
        // visibility.
        return geometry.coordinates.map { coordinates ->
            PolylineOptions().apply {
                clickable(clickable)
                addAll(coordinates.toListLatLng())
                color(ColorUtils.setAlphaComponent(stroke, strokeOpacity.toIntAlpha()))
                width(strokeWidth)
                pattern(strokePattern)
                jointType(strokeJoin)
                startCap(strokeCap)
                endCap(strokeCap)
                zIndex(polylineZIndex)
                // Starting from the cached zoom flag makes new lines match the visibility of the
                // existing annotations.
                visible(matchingZoomBounds)
            }.let(map::addPolyline)
        }
    }

    private fun create(geometry: LineString, properties: JsonObject): List<Polyline> {
        val stroke = stroke(properties)
        val strokeOpacity = strokeOpacity(properties)
        val strokeWidth = strokeWidth(properties)
        val strokePattern = strokePattern(properties, strokeWidth)
        val strokeJoin = strokeJoin(properties)
        val strokeCap = strokeCap(properties)
        val clickable = clickable(properties)

        // Builds a single polyline from the line string's coordinates with the style values read
        // above.
        return PolylineOptions().apply {
            clickable(clickable)
            addAll(geometry.coordinates.toListLatLng())
            color(ColorUtils.setAlphaComponent(stroke, strokeOpacity.toIntAlpha()))
            width(strokeWidth)
            pattern(strokePattern)
            jointType(strokeJoin)
            startCap(strokeCap)
            endCap(strokeCap)
            zIndex(polylineZIndex)
            visible(matchingZoomBounds)
        }.let(map::addPolyline).let { listOf(it) }
    }

    private fun create(geometry: MultiPolygon, properties: JsonObject): List<Polygon> {
        val fill = fill(properties)
        val fillOpacity = fillOpacity(properties)
        val stroke = stroke(properties)
        val strokeOpacity = strokeOpacity(properties)
        val strokeWidth = strokeWidth(properties)
        val strokePattern = strokePattern(properties, strokeWidth)
        val strokeJoin = strokeJoin(properties)
        val clickable = clickable(properties)

        // Creates one map polygon per GeoJSON polygon: the first ring is the outline and the rest
        // are holes.
        return geometry.coordinates.map { coordinates ->
            val path = coordinates.first()
            val holes = coordinates.drop(1)
            PolygonOptions().apply {
                clickable(clickable)
                addAll(path.toListLatLng())
                holes.forEach { hole -> addHole(hole.toListLatLng()) }
                fillColor(ColorUtils.setAlphaComponent(fill, fillOpacity.toIntAlpha()))
                strokeColor(ColorUtils.setAlphaComponent(stroke, strokeOpacity.toIntAlpha()))
                strokeWidth(strokeWidth)
                strokePattern(strokePattern)
                strokeJointType(strokeJoin)
                zIndex(polygonZIndex)
                // New polygons start visible or hidden according to the cached zoom flag, like
                // every other annotation type.
                visible(matchingZoomBounds)
            }.let(map::addPolygon)
        }
    }

    private fun create(geometry: com.cynenix.geojson.Polygon, properties: JsonObject): List<Polygon> {
        val path = geometry.getExteriorRing()
        val holes = geometry.getInteriorRings()

        val stroke = stroke(properties)
        val strokeOpacity = strokeOpacity(properties)
        val fill = fill(properties)
        val fillOpacity = fillOpacity(properties)
        val strokeWidth = strokeWidth(properties)
        val strokePattern = strokePattern(properties, strokeWidth)
        val strokeJoin = strokeJoin(properties)
        val clickable = clickable(properties)

        // Builds a single polygon with the exterior ring as its outline and each interior ring
        // added as a hole, in order.
        return PolygonOptions().apply {
            clickable(clickable)
            addAll(path.toListLatLng())
            for (hole in holes) addHole(hole.toListLatLng())
            fillColor(ColorUtils.setAlphaComponent(fill, fillOpacity.toIntAlpha()))
            strokeColor(ColorUtils.setAlphaComponent(stroke, strokeOpacity.toIntAlpha()))
            strokeWidth(strokeWidth)
            strokePattern(strokePattern)
            strokeJointType(strokeJoin)
            zIndex(polygonZIndex)
            visible(matchingZoomBounds)
        }.let(map::addPolygon).let { listOf(it) }
    }


    /**
     * Mutates and returns the shared markerOptions, so callers must set the position afterwards
     * and use the result before the next call overwrites it. zIndex is left alone because
     * updateIndex keeps it current.
     */
    private fun getMarkerOptions(properties: JsonObject): MarkerOptions {
        return markerOptions.apply {
            icon(markerIcon(properties, markerScale(properties)))
            alpha(markerOpacity(properties))
            anchor(markerAnchor(properties))
            rotation(markerRotation(properties))
            flat(markerRotationAlignment(properties))
            visible(matchingZoomBounds)
        }
    }


    private fun markerSymbol(properties: JsonObject, scale: Number): BitmapDescriptor? {
        // Yields null when "marker-symbol" is absent, which lets markerIcon fall back to the
        // tinted default marker. The symbol name and scale are passed on to the controller.
        return properties.getPrimitiveOrNull("marker-symbol")?.string?.let {
            googleMapController.getBitmapDescriptor(it, scale)
        }
    }

    private fun markerColor(properties: JsonObject): BitmapDescriptor {
        // Accepts an integer colour or a colour string through getColor, and falls back to black.
        val markerColor = properties.getPrimitiveOrNull("marker-color")
            ?.let { getColor(it) } ?: Color.BLACK
        // The array's starting values are overwritten, and only the hue at index 0 is kept, so
        // saturation and brightness are dropped. Black, the fallback, has hue 0, which gives the
        // red default marker.
        val markerHue = floatArrayOf(1f, 1f, 1f).also { hsv ->
            Color.colorToHSV(markerColor, hsv)
        }[0]
        return BitmapDescriptorFactory.defaultMarker(markerHue)
    }

    private fun markerOpacity(properties: JsonObject?): Float {
        return properties?.getPrimitiveOrNull("marker-opacity")?.floatOrNull ?: 1f
    }

    private fun markerIcon(
        properties: JsonObject?,
        markerScale: Number
    ): BitmapDescriptor {
        // The priority is the symbol icon first, then the colour-tinted default marker. Because
        // markerColor never returns null, the plain default marker is reached only when properties
        // is null.
        return properties?.let { markerSymbol(it, markerScale) }
            ?: properties?.let(::markerColor)
            ?: BitmapDescriptorFactory.defaultMarker()
    }


    /**
     * Stop observing [layer] and remove all annotations of this layer from [map].
     */
    fun remove() {
        // A new bound reference to the same function on the same instance compares equal in
        // Kotlin, which lets removal match the reference registered in init.
        layer.removeObserver(this::onFeatures)
        clear()
        if (layer.maxZoom != null || layer.minZoom != null) {
            googleMapController.removeOnCameraMoveListener(zoomListener)
        }
    }

    /**
     * Removes every annotation from the map first, then empties all three maps so the next
     * notification starts from nothing.
     */
    private fun clear() {
        annotationsByFeature.values.flatten().forEach { annotation ->
            removeAnnotation(annotation)
        }
        annotationsByFeature.clear()
        annotationsById.clear()
        featuresById.clear()
    }

    /**
     * Only the three annotation types this class creates are supported; anything else throws
     * IllegalArgumentException.
     */
    private fun removeAnnotation(annotation: Any) {
        when (annotation) {
            is Marker -> annotation.remove()
            is Polyline -> annotation.remove()
            is Polygon -> annotation.remove()
            else -> {
                throw IllegalArgumentException("Annotation $annotation is unsupported.")
            }
        }
    }

    /**
     * Visibility is set per object, so zoomListener can show or hide a whole layer without
     * recreating anything.
     */
    private fun Any.setIsVisible(boolean: Boolean) {
        when (this) {
            is Marker -> isVisible = boolean
            is Polyline -> isVisible = boolean
            is Polygon -> isVisible = boolean
            else -> {
                throw IllegalArgumentException("Annotation $this is unsupported.")
            }
        }
    }

    private fun List<Any>.applyTags(feature: Feature): List<Any> {
        // The factory is called once per feature, and all of that feature's annotations share the
        // resulting tag.
        val tag = tagFactory(feature)
        for (annotation in this) {
            when (annotation) {
                is Marker -> annotation.tag = tag
                is Polyline -> annotation.tag = tag
                is Polygon -> annotation.tag = tag
                else -> throw IllegalArgumentException("Unsupported annotation $annotation.")
            }
        }
        return this
    }


    companion object {

        /**
         * An integer value is used directly as an ARGB colour; otherwise the string goes to
         * Color.parseColor, for example "#FF0000" or "red". An unknown string makes parseColor
         * throw IllegalArgumentException.
         */
        @ColorInt
        internal fun getColor(value: JsonPrimitive): Int {
            // Either an integer color or a color string understood by Color.parseColor.
            return value.intOrNull ?: Color.parseColor(value.string)
        }

        /**
         * Converts one ring or line of coordinate positions into map points, keeping their order.
         */
        internal fun List<List<Double>>.toListLatLng(): List<LatLng> {
            return map { it.toLatLng() }
        }

        internal fun List<List<List<Double>>>.toListListLatLng(): List<List<LatLng>> {
            return map { it.toListLatLng() }
        }

        internal fun List<Double>.toLatLng(): LatLng {
            // LatLng takes latitude first, whichever index of the position the extensions read.
            return LatLng(latitude, longitude)
        }

        /**
         * Anchors can contain the following values:
         * [top, bottom, left, right, center, top-left, top-right, bottom-left, bottom-right]
         */
        private fun markerAnchor(anchor: String): Pair<Float, Float> {
            // The values are fractions of the icon's width and height, with (0, 0) at the
            // top-left. For example, "bottom" is (0.5, 1), which puts the coordinate at the bottom
            // centre so the icon sits above the point.
            return when (anchor) {
                "bottom" -> 0.5f to 1f
                "bottom-left" -> 0f to 1f
                "bottom-right" -> 1f to 1f

                "top" -> 0.5f to 0f
                "top-left" -> 0f to 0f
                "top-right" -> 1f to 0f

                "center" -> 0.5f to 0.5f
                "left" -> 0f to 0.5f
                "right" -> 1f to 0.5f

                else -> {
                    throw IllegalArgumentException("Marker anchor $anchor is unsupported.")
                }
            }
        }

        internal fun markerAnchor(properties: JsonObject?): Pair<Float, Float> {
            val anchor = properties?.getPrimitiveOrNull("marker-anchor")?.string
            // A missing "marker-anchor" means the centre, (0.5, 0.5); an unknown name throws
            // IllegalArgumentException.
            return anchor?.let { markerAnchor(it) } ?: markerAnchor("center")
        }

        internal fun markerRotation(properties: JsonObject?): Float {
            // A missing rotation gives 0 degrees.
            return properties?.getPrimitiveOrNull("marker-rotation")?.float ?: 0f
        }

        /**
         * @return `true` to be flat/map, `false` to be billboard/viewport.
         */
        internal fun markerRotationAlignment(properties: JsonObject?): Boolean {
            // "auto" and "viewport" both give billboard markers that face the screen; only "map"
            // lays the marker flat, and any other value throws.
            val rotation = properties?.getPrimitiveOrNull("marker-rotation-alignment")?.string ?: "viewport"
            return when (rotation) {
                "auto" -> false
                "map" -> true
                "viewport" -> false
                else -> {
                    throw IllegalArgumentException("Marker rotation alignment $rotation is unsupported.")
                }
            }
        }

        internal fun markerScale(properties: JsonObject?): Number {
            // The scale defaults to 1 and is passed only to getBitmapDescriptor for symbol icons.
            return properties?.getPrimitiveOrNull("marker-scale")?.number ?: 1f
        }

        internal fun strokePattern(
            properties: JsonObject?,
            strokeWidth: Float
        ): List<PatternItem>? {
            // null means a solid line. For example, a width of 4 px gives dashes of 8 and gaps of
            // 8, while dotted gives a dot followed by a gap of 4.
            val pattern = properties
                ?.getPrimitiveOrNull("stroke-pattern")?.string ?: "stroke-lined"
            return when (pattern) {
                "stroke-lined" -> null
                "stroke-dashed" -> listOf(Dash(strokeWidth * 2), Gap(strokeWidth * 2))
                "stroke-dotted" -> listOf(Dot(), Gap(strokeWidth))
                else -> throw IllegalArgumentException("Stroke pattern $pattern is unsupported.")
            }
        }

        internal fun strokeJoin(properties: JsonObject?): Int {
            val join = properties
                ?.getPrimitiveOrNull("stroke-join")?.string ?: "miter"
            // "miter" maps to JointType.DEFAULT. Unknown names throw rather than fall back.
            return when (join) {
                "bevel" -> JointType.BEVEL
                "miter" -> JointType.DEFAULT
                "round" -> JointType.ROUND
                else -> throw IllegalArgumentException("Stroke join $join is unsupported.")
            }
        }

        internal fun strokeCap(properties: JsonObject?): Cap {
            val cap = properties?.getPrimitiveOrNull("stroke-cap")?.string ?: "butt"
            // A new Cap instance is created on each call; unknown names throw
            // IllegalArgumentException.
            return when (cap) {
                "butt" -> ButtCap()
                "round" -> RoundCap()
                "square" -> SquareCap()
                else -> throw IllegalArgumentException("Stroke cap $cap is unsupported.")
            }
        }

        @ColorInt
        internal fun fill(properties: JsonObject?): Int {
            // Like stroke, this accepts an integer or a parseable colour string and falls back to
            // black, so polygons are filled unless fill-opacity lowers the alpha.
            return properties?.getPrimitiveOrNull("fill")
                ?.let { getColor(it) } ?: Color.BLACK
        }

        internal fun fillOpacity(properties: JsonObject?): Float {
            // The opacity is a 0–1 float folded into the alpha channel by the callers. Non-numeric
            // values fall back to 1 through floatOrNull.
            return properties?.getPrimitiveOrNull("fill-opacity")?.floatOrNull ?: 1f
        }

        @ColorInt
        internal fun stroke(properties: JsonObject?): Int {
            return properties?.getPrimitiveOrNull("stroke")
                ?.let { getColor(it) } ?: Color.BLACK
        }

        internal fun strokeOpacity(properties: JsonObject?): Float {
            return properties?.getPrimitiveOrNull("stroke-opacity")?.floatOrNull ?: 1f
        }

        internal fun strokeWidth(properties: JsonObject?): Float {
            // Defaults to 1 and is passed through dpToPx before use, so every width and pattern
            // length downstream is the converted value.
            return (properties?.getPrimitiveOrNull("stroke-width")?.floatOrNull ?: 1f).dpToPx()
        }

        internal fun clickable(properties: JsonObject?): Boolean {
            // "enabled" is the default; "disabled" turns clicks off for polylines and polygons
            // only, as markers never receive this flag.
            val clic = properties?.getPrimitiveOrNull("click")?.string ?: "enabled"
            return when (clic) {
                "enabled" -> true
                "disabled" -> false
                else -> throw IllegalArgumentException("Click $clic is unsupported.")
            }
        }


        internal fun Marker.setAnchor(anchor: Pair<Float, Float>) {
            // Unpacks the (x, y) fraction pair from markerAnchor for Marker.setAnchor.
            setAnchor(anchor.first, anchor.second)
        }

        internal fun MarkerOptions.anchor(anchor: Pair<Float, Float>) {
            anchor(anchor.first, anchor.second)
        }

        internal fun MarkerOptions.position(position: List<Double>): MarkerOptions {
            // Converts a GeoJSON position to LatLng and returns the options for chaining.
            return position(position.toLatLng())
        }

        internal fun MarkerOptions.position(position: Point): MarkerOptions {
            return position(position.coordinates)
        }

        internal fun Marker.position(position: List<Double>) {
            // Assigns the position through the Marker property setter, which moves the existing
            // marker.
            this.position = position.toLatLng()
        }

        internal fun Marker.position(position: Point) {
            position(position.coordinates)
        }

    }

}
