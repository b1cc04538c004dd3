/*
 * Checks the map geometry helpers: decoding an encoded polyline to LatLng points, building and
 * querying a BoundingBox, and path lengths, midpoints and centroids measured over the earth's
 * surface. Floating point results are compared within tolerances rather than exactly.
 */
package com.cynenix.mapabstraction

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GeometryTest {

    @Test
    fun `decodes an encoded polyline`() {
        // Each decoded point is compared within 1e-9, since the decoded doubles need not equal the
        // literals exactly.
        val points = "_p~iF~ps|U_ulLnnqC_mqNvxq`@".decodePolyLines()

        val expected = listOf(LatLng(38.5, -120.2), LatLng(40.7, -120.95), LatLng(43.252, -126.453))
        assertEquals(expected.size, points.size)
        expected.zip(points).forEach { (want, got) ->
            assertEquals(want.latitude, got.latitude, 1e-9)
            assertEquals(want.longitude, got.longitude, 1e-9)
        }
    }

    @Test
    fun `bounding box of points contains them and centres between them`() {
        // The corners take the largest and smallest latitude and longitude separately, so 52.6 and
        // 13.4 in the north-east corner come from two different points.
        val box = BoundingBox.of(LatLng(52.5, 13.4), LatLng(52.4, 13.2), LatLng(52.6, 13.3))

        assertEquals(LatLng(52.6, 13.4), box.northEast)
        assertEquals(LatLng(52.4, 13.2), box.southWest)
        // The centre is the midpoint of the corners: (52.4 + 52.6) / 2 = 52.5 and (13.2 + 13.4) /
        // 2 = 13.3.
        assertEquals(52.5, box.center.latitude, 1e-9)
        assertEquals(13.3, box.center.longitude, 1e-9)
        // A point on the edge counts as inside: 52.4 is the southern bound.
        assertTrue(box.contains(LatLng(52.4, 13.4)))
        assertFalse(box.contains(LatLng(52.7, 13.3)))
        // A three-dimensional GeoJSON bbox has east and north after the three minimums.
        assertEquals(box, listOf(13.2, 52.4, 0.0, 13.4, 52.6, 10.0).toBoundingBox())
    }

    @Test
    fun `distances follow the earth's surface`() {
        val berlin = LatLng(52.520008, 13.404954)
        val potsdam = LatLng(52.390569, 13.064473)
        val leipzig = LatLng(51.339695, 12.373075)

        // Distances come back as Float metres; Berlin to Potsdam must be 27 260 within 100.
        assertEquals(27_260f, berlin.distanceTo(potsdam), 100f)
        // A path's distance is the sum of its legs, within 1.
        assertEquals(berlin.distanceTo(potsdam) + potsdam.distanceTo(leipzig), listOf(berlin, potsdam, leipzig).distance(), 1f)
        // The middle of a path lies half its length along it, here inside the longer second leg.
        val middle = listOf(LatLng(0.0, 0.0), LatLng(0.0, 1.0), LatLng(0.0, 4.0)).visualMiddle()
        assertEquals(0.0, middle.latitude, 1e-6)
        assertEquals(2.0, middle.longitude, 1e-2)
        // centroid averages the points: (0 + 2) / 2 = 1 and (0 + 4) / 2 = 2.
        assertEquals(LatLng(1.0, 2.0), listOf(LatLng(0.0, 0.0), LatLng(2.0, 4.0)).centroid())
    }
}
