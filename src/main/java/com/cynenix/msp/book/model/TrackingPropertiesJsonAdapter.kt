/*
 * Parses and writes TrackingProperties as JSON with Moshi, using one key per property under the
 * property's own name. fromJson accepts keys in any order and stores each value in a local
 * variable. For each key it sees, it clears one bit of a mask. Then it builds the object: it uses
 * the plain constructor when all thirteen keys were present. Otherwise it uses the Kotlin
 * synthetic defaults constructor, found by reflection and cached, so absent keys take the class's
 * declared defaults. toJson passes every property to its adapter in declaration order.
 */
package com.cynenix.msp.book.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TrackingPropertiesJsonAdapter(moshi: Moshi) : JsonAdapter<TrackingProperties>() {
  /**
   * A name's position here is both the selectName result handled in fromJson and its bit in mask0.
   * For example, "validFrom" is index 9, which is bit 512.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("authority", "currency",
      "isSubscription", "modality", "partner", "priceEUR", "priceOriginal", "sku", "productName",
      "validFrom", "validTo", "vehicleId", "vehicleType")

  /**
   * One adapter serves all eight String properties; the name argument only labels it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "authority")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isSubscription")

  /**
   * javaObjectType asks for the boxed java.lang.Double, so a JSON null comes back as null instead
   * of failing as a primitive would.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "priceEUR")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "validFrom")

  /**
   * The field is volatile so a constructor found on one thread is visible to others; if two
   * threads race, the lookup simply runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<TrackingProperties>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("TrackingProperties").append(')') }

  override fun fromJson(reader: JsonReader): TrackingProperties {
    // If the key is absent, this false is never used, because bit 4 stays set and the synthetic
    // constructor substitutes the class default.
    var isSubscription: Boolean? = false
    var priceEUR: Double? = null
    var priceOriginal: Double? = null
    var sku: String? = null
    var productName: String? = null
    var validFrom: Long? = null
    var validTo: Long? = null
    var vehicleId: String? = null
    var vehicleType: String? = null
    var modality: String? = null
    var partner: String? = null
    var authority: String? = null
    var currency: String? = null
    // All bits start set. Bit i among the low thirteen stays set while key i is absent, and the
    // synthetic constructor reads a set bit as "use the default for this parameter".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          authority = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          currency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          // isSubscription is a non-null Boolean, so an explicit JSON null throws instead of
          // falling back to false. Only a missing key gets the default.
          isSubscription = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isSubscription", "isSubscription", reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          modality = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          partner = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (16.inv())
        }
        5 -> {
          priceEUR = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (32.inv())
        }
        6 -> {
          priceOriginal = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (64.inv())
        }
        7 -> {
          sku = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (128.inv())
        }
        8 -> {
          productName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (256.inv())
        }
        9 -> {
          validFrom = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (512.inv())
        }
        10 -> {
          validTo = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (1024.inv())
        }
        11 -> {
          vehicleId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2048.inv())
        }
        12 -> {
          vehicleType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (4096.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffe000 has all thirteen low bits cleared, meaning every key was present. If only "sku"
    // is missing, bit 128 stays set, mask0 becomes 0xffffe080, and the reflective path runs. That
    // path passes the thirteen values, the mask and a null marker argument. The constructor is
    // looked up once, then reused from constructorRef.
    if (mask0 == 0xffffe000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TrackingProperties(authority, currency, isSubscription!!, modality, partner, priceEUR,
          priceOriginal, sku, productName, validFrom, validTo, vehicleId, vehicleType)
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily cached)
      val localConstructor: Constructor<TrackingProperties> = this.constructorRef ?:
          TrackingProperties::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Boolean::class.java, String::class.java, String::class.java, Double::class.javaObjectType,
          Double::class.javaObjectType, String::class.java, String::class.java,
          Long::class.javaObjectType, Long::class.javaObjectType, String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Call the synthetic constructor with the direct-bound parameters and mask manually
      return localConstructor.newInstance(authority, currency, isSubscription, modality, partner,
          priceEUR, priceOriginal, sku, productName, validFrom, validTo, vehicleId, vehicleType,
          mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: TrackingProperties?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // A null property value goes to its adapter like any other. Whether the key then appears with
    // null or is left out depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("authority")
    nullableStringAdapter.toJson(writer, value_.authority)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value_.currency)
    writer.name("isSubscription")
    booleanAdapter.toJson(writer, value_.isSubscription)
    writer.name("modality")
    nullableStringAdapter.toJson(writer, value_.modality)
    writer.name("partner")
    nullableStringAdapter.toJson(writer, value_.partner)
    writer.name("priceEUR")
    nullableDoubleAdapter.toJson(writer, value_.priceEUR)
    writer.name("priceOriginal")
    nullableDoubleAdapter.toJson(writer, value_.priceOriginal)
    writer.name("sku")
    nullableStringAdapter.toJson(writer, value_.sku)
    writer.name("productName")
    nullableStringAdapter.toJson(writer, value_.productName)
    writer.name("validFrom")
    nullableLongAdapter.toJson(writer, value_.validFrom)
    writer.name("validTo")
    nullableLongAdapter.toJson(writer, value_.validTo)
    writer.name("vehicleId")
    nullableStringAdapter.toJson(writer, value_.vehicleId)
    writer.name("vehicleType")
    nullableStringAdapter.toJson(writer, value_.vehicleType)
    writer.endObject()
  }
}
