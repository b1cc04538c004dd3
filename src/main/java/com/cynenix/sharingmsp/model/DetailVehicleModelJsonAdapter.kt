/*
 * Converts between JSON objects and DetailVehicleModel with Moshi, matching seventeen fixed keys
 * to delegate adapters that are built once from the Moshi instance passed in. fromJson reads keys
 * in any order into locals and clears one bit of an int mask per key seen. It then uses that mask
 * to choose between a plain constructor call and a reflective, defaults-aware constructor, which
 * is looked up lazily and cached in constructorRef. toJson mirrors it, always writing all
 * seventeen names in one fixed order.
 */
package com.cynenix.sharingmsp.model

import com.cynenix.firebase.msp.model.FirebaseLocationModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DetailVehicleModelJsonAdapter(moshi: Moshi) : JsonAdapter<DetailVehicleModel>() {
    /**
     * Key order here fixes the index that selectName returns: index n maps to branch n in fromJson
     * and to mask bit n, so inserting or reordering a key means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "cityId",
        "integrationId", "label", "station", "brand", "model", "color", "fuelType", "imageUrl",
        "address", "price", "fuelLevel", "available", "integration", "geoCoordinate", "style")

    /**
     * One nullable String adapter is shared by all twelve string keys, so the "id" name given here
     * does not limit it to that key.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "fuelLevel")

    /**
     * Typed as non-null, so the available branch of fromJson treats a null result as an error
     * instead of storing it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "available")

    private val nullableIntegrationAdapter: JsonAdapter<Integration?> =
            moshi.adapter(Integration::class.java, emptySet(), "integration")

    private val nullableFirebaseLocationModelAdapter: JsonAdapter<FirebaseLocationModel?> =
            moshi.adapter(FirebaseLocationModel::class.java, emptySet(), "geoCoordinate")

    private val nullableAnnotationStyleModelAdapter: JsonAdapter<AnnotationStyleModel?> =
            moshi.adapter(AnnotationStyleModel::class.java, emptySet(), "style")

    @Volatile
    private var constructorRef: Constructor<DetailVehicleModel>? = null

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("DetailVehicleModel").append(')') }

    /**
     * Unknown keys are skipped whole, a repeated key overwrites the earlier value, and a missing
     * key leaves its local at its initial value with its mask bit still set.
     */
    override fun fromJson(reader: JsonReader): DetailVehicleModel {
        reader.beginObject()
        var id: String? = null
        var cityId: String? = null
        var integrationId: String? = null
        var label: String? = null
        var station: String? = null
        var brand: String? = null
        var model: String? = null
        var color: String? = null
        var fuelType: String? = null
        var imageUrl: String? = null
        var address: String? = null
        var price: String? = null
        var fuelLevel: Int? = null
        // Starts as false rather than null, but when the key is absent this value is not used: its
        // mask bit stays set, and the reflective constructor then applies the property's own
        // default.
        var available: Boolean? = false
        var integration: Integration? = null
        var geoCoordinate: FirebaseLocationModel? = null
        var style: AnnotationStyleModel? = null
        // -1 has every bit set; bit n stands for key index n and is cleared once that key is read,
        // e.g. reading only id and available gives -1 and ~1 and ~8192 = -8194.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName gave -1 for a name outside options; skipping the name and then
                    // its whole value, nested or not, keeps the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    cityId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    integrationId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    station = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    brand = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    model = nullableStringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    color = nullableStringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    fuelType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    price = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    fuelLevel = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4096.inv()
                }
                13 -> {
                    available = booleanAdapter.fromJson(reader)
                    // A null here is rejected with a JsonDataException that names the field and
                    // path, so bit 13 is cleared only after a real boolean has been read.
                    if (available == null) {
                        throw Util.unexpectedNull("available", "available", reader)
                    } else {
                        mask = mask and 8192.inv()
                    }
                }
                14 -> {
                    integration = nullableIntegrationAdapter.fromJson(reader)
                    mask = mask and 16384.inv()
                }
                15 -> {
                    geoCoordinate = nullableFirebaseLocationModelAdapter.fromJson(reader)
                    mask = mask and 32768.inv()
                }
                16 -> {
                    style = nullableAnnotationStyleModelAdapter.fromJson(reader)
                    mask = mask and 65536.inv()
                }
            }
        }
        reader.endObject()

        if (mask == -131072) { // Every defaulted parameter was read, so call the constructor directly
            // -131072 is -1 with the low 17 bits cleared, meaning all seventeen keys were present;
            // the !! on available cannot fail here because bit 13 is cleared only after a non-null
            // read.
            return DetailVehicleModel(
                id,
                cityId,
                integrationId,
                label,
                station,
                brand,
                model,
                color,
                fuelType,
                imageUrl,
                address,
                price,
                fuelLevel,
                available!!,
                integration,
                geoCoordinate,
                style)
        } else {
            // The parameter list must match Kotlin's synthetic defaults constructor: the seventeen
            // property types in declaration order, then an int bit mask and a
            // DefaultConstructorMarker; a mismatch makes getDeclaredConstructor throw
            // NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructorRef =
                    constructorRef ?: DetailVehicleModel::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
                            Boolean::class.javaPrimitiveType, Integration::class.java, FirebaseLocationModel::class.java,
                            AnnotationStyleModel::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Passing mask makes the constructor use each property's default wherever its bit is
            // still set, ignoring the local passed for it; in the -8194 example every property
            // except id and available takes its default. The trailing null fills the marker slot.
            return localConstructorRef.newInstance(
                id,
                cityId,
                integrationId,
                label,
                station,
                brand,
                model,
                color,
                fuelType,
                imageUrl,
                address,
                price,
                fuelLevel,
                available,
                integration,
                geoCoordinate,
                style,
                mask,
                null)
        }
    }

    /**
     * Writes every key in options order whatever its value; null properties go through the
     * nullable adapters, and whether they appear in the output depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: DetailVehicleModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("cityId")
        nullableStringAdapter.toJson(writer, value_.cityId)

        writer.name("integrationId")
        nullableStringAdapter.toJson(writer, value_.integrationId)

        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)

        writer.name("station")
        nullableStringAdapter.toJson(writer, value_.station)

        writer.name("brand")
        nullableStringAdapter.toJson(writer, value_.brand)

        writer.name("model")
        nullableStringAdapter.toJson(writer, value_.model)

        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)

        writer.name("fuelType")
        nullableStringAdapter.toJson(writer, value_.fuelType)

        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)

        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)

        writer.name("price")
        nullableStringAdapter.toJson(writer, value_.price)

        writer.name("fuelLevel")
        nullableIntAdapter.toJson(writer, value_.fuelLevel)

        writer.name("available")
        // The plain Boolean adapter is enough here because the model's available property is
        // non-null.
        booleanAdapter.toJson(writer, value_.available)

        writer.name("integration")
        nullableIntegrationAdapter.toJson(writer, value_.integration)

        writer.name("geoCoordinate")
        nullableFirebaseLocationModelAdapter.toJson(writer, value_.geoCoordinate)

        writer.name("style")
        nullableAnnotationStyleModelAdapter.toJson(writer, value_.style)

        writer.endObject()
    }
}
