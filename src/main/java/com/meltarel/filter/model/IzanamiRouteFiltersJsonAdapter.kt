/*
 * Converts IzanamiRouteFilters to and from a JSON object with Moshi, keyed by the eight property
 * names. The constructor builds one delegate adapter for each distinct property type, and both
 * directions reuse them. fromJson matches each incoming name against the options table, then
 * builds the data class once the object is closed. toJson writes the names back in a fixed order.
 */
package com.meltarel.filter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class IzanamiRouteFiltersJsonAdapter(moshi: Moshi) :
        JsonAdapter<IzanamiRouteFilters>() {
    /**
     * selectName returns a position in this list, and the branches in fromJson depend on it, so
     * reordering these names without renumbering those branches would put values into the wrong
     * properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bicycle", "car", "kickScooter",
            "moped", "publicTransport", "maxNumberOfTransfers", "minTransferTime", "bikeCarriage")

    /**
     * Bicycle, car, kickScooter and moped all share this untyped adapter, so their values come
     * back as whatever generic Maps, Lists, Strings, numbers or booleans the JSON holds.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java,
            emptySet(), "bicycle")

    private val nullableListOfModalityFilterItemAdapter: JsonAdapter<List<FilterItem.ModalityFilterItem>?>
            = moshi.adapter<List<FilterItem.ModalityFilterItem>?>(Types.newParameterizedType(List::class.java,
            FilterItem.ModalityFilterItem::class.java), emptySet(), "publicTransport")

    /**
     * Shared by maxNumberOfTransfers and minTransferTime, since both have the same type.
     */
    private val nullableValueSelectionOptionAdapter: JsonAdapter<FilterOption.ValueSelectionOption?>
            = moshi.adapter<FilterOption.ValueSelectionOption?>(FilterOption.ValueSelectionOption::class.java,
            emptySet(), "maxNumberOfTransfers")

    private val nullableBikeCarriageFilterOptionAdapter: JsonAdapter<FilterOption.BikeCarriageFilterOption?>
            = moshi.adapter<FilterOption.BikeCarriageFilterOption?>(FilterOption.BikeCarriageFilterOption::class.java,
            emptySet(), "bikeCarriage")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("IzanamiRouteFilters").append(')')
    }

    /**
     * Each local starts as null and is filled only when its key appears, so {} yields an object
     * with every property null. If a key repeats, the later value wins.
     */
    override fun fromJson(reader: JsonReader): IzanamiRouteFilters {
        var bicycle: Any? = null
        var car: Any? = null
        var kickScooter: Any? = null
        var moped: Any? = null
        var publicTransport: List<FilterItem.ModalityFilterItem>? = null
        var maxNumberOfTransfers: FilterOption.ValueSelectionOption? = null
        var minTransferTime: FilterOption.ValueSelectionOption? = null
        var bikeCarriage: FilterOption.BikeCarriageFilterOption? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> bicycle = nullableAnyAdapter.fromJson(reader)
                1 -> car = nullableAnyAdapter.fromJson(reader)
                2 -> kickScooter = nullableAnyAdapter.fromJson(reader)
                3 -> moped = nullableAnyAdapter.fromJson(reader)
                4 -> publicTransport = nullableListOfModalityFilterItemAdapter.fromJson(reader)
                5 -> maxNumberOfTransfers = nullableValueSelectionOptionAdapter.fromJson(reader)
                6 -> minTransferTime = nullableValueSelectionOptionAdapter.fromJson(reader)
                7 -> bikeCarriage = nullableBikeCarriageFilterOptionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name and then the whole value, even a nested object or array,
                    // leaves the reader at the next name. For example, {"x":[1,2],"car":null}
                    // still reads car.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return IzanamiRouteFilters(
                bicycle = bicycle,
                car = car,
                kickScooter = kickScooter,
                moped = moped,
                publicTransport = publicTransport,
                maxNumberOfTransfers = maxNumberOfTransfers,
                minTransferTime = minTransferTime,
                bikeCarriage = bikeCarriage
        )
    }

    /**
     * All eight names are written in every call. Whether a null property shows up as null or is
     * dropped depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: IzanamiRouteFilters?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bicycle")
        nullableAnyAdapter.toJson(writer, value_.bicycle)
        writer.name("car")
        nullableAnyAdapter.toJson(writer, value_.car)
        writer.name("kickScooter")
        nullableAnyAdapter.toJson(writer, value_.kickScooter)
        writer.name("moped")
        nullableAnyAdapter.toJson(writer, value_.moped)
        writer.name("publicTransport")
        nullableListOfModalityFilterItemAdapter.toJson(writer, value_.publicTransport)
        writer.name("maxNumberOfTransfers")
        nullableValueSelectionOptionAdapter.toJson(writer, value_.maxNumberOfTransfers)
        writer.name("minTransferTime")
        nullableValueSelectionOptionAdapter.toJson(writer, value_.minTransferTime)
        writer.name("bikeCarriage")
        nullableBikeCarriageFilterOptionAdapter.toJson(writer, value_.bikeCarriage)
        writer.endObject()
    }
}
