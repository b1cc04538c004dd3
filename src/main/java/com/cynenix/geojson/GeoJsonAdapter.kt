/*
 * Sits in front of each GeoJSON and geometry class's own adapter. The Factory selects this adapter
 * for those classes. It handles the `type` member itself and leaves the rest of the object to the
 * next adapter for the chosen class. The companion's Moshi, built with only this Factory, backs
 * toString() in GeoJson and Geometry.
 */
package com.cynenix.geojson

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads a GeoJSON object as the class its `type` member names and writes it back with that member,
 * leaving the other members to the class's own adapter.
 */
class GeoJsonAdapter(
    private val moshi: Moshi,
    private val rawType: Class<*>,
    private val annotations: Set<Annotation>
) : JsonAdapter<Any>() {

    override fun fromJson(reader: JsonReader): Any? {
        // The whole value is read into a tree first; anything but a JSON object, such as null or
        // an array, gives null.
        val value = reader.readJsonValue() as? Map<*, *> ?: return null
        // `type` wins over the requested class: {"type":"Point",…} read as Geometry yields a
        // Point, and {"type":"Circle"} throws. A missing or null `type` falls back to rawType.
        val type = value["type"]?.let { name ->
            TYPES[name] ?: throw JsonDataException("GeoJSON type $name is unsupported.")
        } ?: rawType
        // nextAdapter skips Factory, so the class's own adapter reads the map, `type` entry
        // included, and this adapter does not recurse into itself.
        return moshi.nextAdapter<Any>(Factory, type, annotations).fromJsonValue(value)
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        // The class's own adapter turns the value into a member map, which is then written out
        // after `type`.
        val members = moshi.nextAdapter<Any>(Factory, value.javaClass, annotations)
            .toJsonValue(value) as Map<*, *>
        writer.beginObject()
        // Throws NoSuchElementException if the runtime class has no TYPES entry.
        writer.name("type").value(TYPES.entries.first { it.value == value.javaClass }.key)
        members.forEach { (name, member) ->
            writer.name(name as String)
            // Members are already plain maps, lists and primitives, so the Object adapter writes
            // them.
            moshi.adapter(Any::class.java).toJson(writer, member)
        }
        writer.endObject()
    }

    object Factory : JsonAdapter.Factory {
        override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
            val rawType = Types.getRawType(type)
            return when {
                // Base types match too, so a request for Geometry itself lands here and is
                // resolved from `type`.
                GeoJson::class.java.isAssignableFrom(rawType) ||
                    Geometry::class.java.isAssignableFrom(rawType) ->
                    GeoJsonAdapter(moshi, rawType, annotations)
                else -> JsonElementAdapter.Factory.create(type, annotations, moshi)
            }
        }
    }

    companion object {
        /**
         * Serves both directions: name to class when reading, class back to name when writing.
         */
        private val TYPES: Map<String, Class<*>> = mapOf(
            "Point" to Point::class.java,
            "MultiPoint" to MultiPoint::class.java,
            "LineString" to LineString::class.java,
            "MultiLineString" to MultiLineString::class.java,
            "Polygon" to Polygon::class.java,
            "MultiPolygon" to MultiPolygon::class.java,
            "GeometryCollection" to GeometryCollection::class.java,
            "Feature" to Feature::class.java,
            "FeatureCollection" to FeatureCollection::class.java
        )

        /**
         * Used by toJson below.
         */
        private val moshi: Moshi = Moshi.Builder().add(Factory).build()

        /**
         * Writes [value] as GeoJSON.
         */
        fun toJson(value: Any): String = moshi.adapter<Any>(value.javaClass).toJson(value)
    }
}
