/*
 * Runs a MapView through measure, layout and onCreate under Robolectric and checks that the
 * MapController it hands out writes layers, images and camera moves to the underlying Mapbox map
 * and reports taps on features. The test reads the Mapbox Style directly to see what the
 * controller produced, so setUp must capture both the controller and the style before any other
 * step.
 */
package com.cynenix.mapabstraction

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.cynenix.geojson.Feature
import com.cynenix.geojson.FeatureCollection
import com.cynenix.geojson.LineString
import com.cynenix.geojson.Point
import com.cynenix.mapabstraction.style.markerSymbol
import com.cynenix.mapabstraction.style.withProperties
import com.mapbox.maps.Style
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapControllerTest {

    private val mapView = MapView(RuntimeEnvironment.getApplication(), null)
    /**
     * The Mapbox view is reached as the first child of MapView's first child, to read its style
     * and send it touch events.
     */
    private val mapboxView = ((mapView.getChildAt(0) as ViewGroup).getChildAt(0)) as com.mapbox.maps.MapView
    private lateinit var map: MapController
    private lateinit var style: Style

    /**
     * The view gets a 1000 by 1000 size and onCreate before the map loads; map and style are
     * delivered by callbacks that run when the main looper is idled at the end, so both are set
     * only after that idle.
     */
    private fun setUp() {
        mapView.measure(
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
        )
        mapView.layout(0, 0, 1000, 1000)
        mapView.onCreate(null)
        mapView.getMapController { map = it }
        mapboxView.mapboxMap.getStyle { style = it }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun `layers added through the controller reach the map and report clicks`() {
        setUp()
        map.addImage("pin", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        // The marker symbol names the image pin added above.
        val stop = Point.fromLngLatAlt(13.4, 52.5).withProperties("stop") { markerSymbol("pin") }
        val line = Feature(LineString(listOf(listOf(13.4, 52.5), listOf(13.5, 52.6))))
        val layer = map.addLayer("stops", FeatureCollection(stop, line))
        val clicked = mutableListOf<Feature>()
        map.addOnFeatureClickListener { clickedLayer, feature -> if (clickedLayer == layer) clicked += feature }

        // The source keeps features in the order given: the point first, the line second.
        val drawn = style.getSource("stops")!!.features
        assertEquals(listOf(13.4, 52.5), (drawn[0].geometry() as com.mapbox.geojson.Point).coordinates())
        assertEquals("pin", drawn[0].getStringProperty("marker-symbol"))
        assertEquals("LineString", drawn[1].geometry()!!.type())
        // The line feature produces its own style layer whose id starts with the layer name.
        assertTrue(style.styleLayers.any { it.id == "stops_line_stroke-lined&butt" })

        map.moveCamera(CameraUpdate.Factory.cameraPosition(LatLng(52.5, 13.4), 15f))
        assertEquals(LatLng(52.5, 13.4), map.cameraPosition.target)
        // A tap at the centre of the 1000 by 1000 view lands on the camera target, where the point
        // lies, so only the point is reported.
        mapboxView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500f, 500f, 0))
        assertEquals(listOf(stop), clicked)

        // Assigning features replaces the source contents, leaving one feature.
        layer.features = FeatureCollection(line)
        assertEquals(1, style.getSource("stops")!!.features.size)
        // Removing the layer deletes its source and every style layer whose id starts with its
        // name.
        map.removeLayer(layer)
        assertNull(style.getSource("stops"))
        assertTrue(style.styleLayers.none { it.id.startsWith("stops") })
    }
}
