/*
 * Exercises GeoJsonAdapter.Factory by reading a FeatureCollection that holds one feature for each
 * geometry kind, writing it back and reading it again, passing it through a Parcel, and checking
 * that malformed input is rejected. The type member of each geometry decides which class is built,
 * including the nested members of a GeometryCollection. Round trips compare whole collections, so
 * these tests depend on equality of features, geometries and properties.
 */
package com.cynenix.geojson

import android.os.Parcel
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GeoJsonAdapterTest {

    private val moshi = Moshi.Builder().add(GeoJsonAdapter.Factory).build()
    private val adapter = moshi.adapter(FeatureCollection::class.java)

    /**
     * Only the first feature has an id and properties, with mixed-type values, so reading covers
     * both the present and the absent case.
     */
    private val json = """
        {"type": "FeatureCollection", "features": [
          {"type": "Feature", "id": "stop", "geometry": {"type": "Point", "coordinates": [13.4, 52.5]},
           "properties": {"name": "Alex", "lines": [1, "S5"], "night": true}},
          {"type": "Feature", "geometry": {"type": "LineString", "coordinates": [[13.4, 52.5], [13.5, 52.6]]}},
          {"type": "Feature", "geometry": {"type": "Polygon", "coordinates": [[[0, 0], [1, 0], [1, 1], [0, 0]]]}},
          {"type": "Feature", "geometry": {"type": "GeometryCollection", "geometries": [
            {"type": "MultiPoint", "coordinates": [[1, 2], [3, 4]]},
            {"type": "MultiPolygon", "coordinates": [[[[0, 0], [1, 0], [0, 1], [0, 0]]]]}]}}
        ]}
    """

    @Test
    fun `reads each geometry as the class its type names and writes it back`() {
        val collection = adapter.fromJson(json)!!

        // The collection has a size and index access, one element per feature.
        assertEquals(4, collection.size)
        val stop = collection[0]
        assertEquals("stop", stop.id)
        assertEquals(Point(listOf(13.4, 52.5)), stop.geometry)
        // Properties give primitive values by key, and content holds the string form.
        assertEquals("Alex", stop.properties!!.getPrimitiveOrNull("name")!!.content)
        assertEquals(LineString::class.java, collection[1].geometry.javaClass)
        assertEquals(Polygon::class.java, collection[2].geometry.javaClass)
        val geometries = (collection[3].geometry as GeometryCollection).geometries
        assertEquals(listOf(MultiPoint::class.java, MultiPolygon::class.java), geometries.map { it.javaClass })

        val written = adapter.toJson(collection)
        // The written text starts with the collection's type member.
        assert(written.startsWith("{\"type\":\"FeatureCollection\"")) { written }
        assert("\"type\":\"Point\"" in written) { written }
        // Reading the written text gives an equal collection, so nothing is lost in the round
        // trip.
        assertEquals(collection, adapter.fromJson(written))
        // toString gives the same JSON text as the adapter writes.
        assertEquals(written, collection.toString())
    }

    @Test
    fun `rejects an unknown type and a feature without geometry`() {
        assertThrows(JsonDataException::class.java) {
            // An unknown geometry type such as Circle is a JsonDataException.
            moshi.adapter(Geometry::class.java).fromJson("""{"type": "Circle", "coordinates": [1, 2]}""")
        }
        assertThrows(JsonDataException::class.java) {
            // A Feature without geometry is rejected even when properties are present.
            moshi.adapter(Feature::class.java).fromJson("""{"type": "Feature", "properties": {}}""")
        }
    }

    @Test
    fun `a feature collection survives a parcel`() {
        val collection = adapter.fromJson(json)!!
        val parcel = Parcel.obtain()
        collection.writeToParcel(parcel, 0)
        // Writing leaves the position at the end of the data, so it is rewound before reading.
        parcel.setDataPosition(0)

        assertEquals(collection, FeatureCollection.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }

    @Test
    fun `bounding box of positions takes the minimum then the maximum of each dimension`() {
        val box = boundingBoxOf(listOf(listOf(13.4, 52.6), listOf(13.1, 52.5), listOf(13.3, 52.7)))

        // Minimums then maximums per dimension: x values 13.4, 13.1 and 13.3 give 13.1 and 13.4, y
        // values 52.6, 52.5 and 52.7 give 52.5 and 52.7, so east and north are the third and
        // fourth entries.
        assertEquals(listOf(13.1, 52.5, 13.4, 52.7), box)
        assertEquals(13.4, box.east, 0.0)
        assertEquals(52.7, box.north, 0.0)
    }
}
