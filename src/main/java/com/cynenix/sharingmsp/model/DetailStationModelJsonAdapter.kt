/*
 * Reads and writes a DetailStationModel as a JSON object with ten known keys, using one Moshi
 * adapter for each value type. fromJson matches each key by its index in options, hands the value
 * to the matching adapter, and records which keys appeared in a bitmask. That mask decides how the
 * model is built: either directly or through a defaults constructor that is looked up once by
 * reflection and cached in constructorRef. toJson writes the same ten keys in a fixed order.
 */
package com.cynenix.sharingmsp.model

import com.cynenix.firebase.msp.model.FirebaseLocationModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DetailStationModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DetailStationModel>() {

  /**
   * The order of these names sets the indices that selectName returns, so case 0 is "id" and case
   * 9 is "vehicles"; reordering this list without changing the when branches would send values
   * into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "address",
      "imageUrl", "totalCapacity", "usedCapacity", "availableVehicles", "chargingPole",
      "geoCoordinate", "vehicles")

  /**
   * One adapter serves all four string fields; the last argument only names a field for Moshi's
   * error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "totalCapacity")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "chargingPole")

  private val nullableFirebaseLocationModelAdapter:
      JsonAdapter<FirebaseLocationModel?> = moshi.adapter(FirebaseLocationModel::class.java,
      emptySet(), "geoCoordinate")

  private val nullableListOfDetailVehicleModelAdapter:
      JsonAdapter<List<DetailVehicleModel>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      DetailVehicleModel::class.java), emptySet(), "vehicles")

  @Volatile
  private var constructorRef: Constructor<DetailStationModel>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("DetailStationModel").append(')')
    }

  override fun fromJson(reader: JsonReader): DetailStationModel {
    var id: String? = null
    var name: String? = null
    var address: String? = null
    var imageUrl: String? = null
    var totalCapacity: Int? = null
    var usedCapacity: Int? = null
    var availableVehicles: Int? = null
    var chargingPole: Boolean? = null
    var geoCoordinate: FirebaseLocationModel? = null
    var vehicles: List<DetailVehicleModel>? = null
    // Starts with every bit set, and each key read clears its own bit: bit 0 for id up to bit 9
    // (0x200) for vehicles; a key given as explicit null still clears its bit, so null overrides
    // the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A duplicate key overwrites the earlier value, and clearing its bit again changes nothing.
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x1.inv())
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x2.inv())
        }
        2 -> {
          address = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x4.inv())
        }
        3 -> {
          imageUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x8.inv())
        }
        4 -> {
          totalCapacity = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          usedCapacity = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0x20.inv())
        }
        6 -> {
          availableVehicles = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0x40.inv())
        }
        7 -> {
          chargingPole = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (0x80.inv())
        }
        8 -> {
          geoCoordinate = nullableFirebaseLocationModelAdapter.fromJson(reader)
          mask0 = mask0 and (0x100.inv())
        }
        9 -> {
          vehicles = nullableListOfDetailVehicleModelAdapter.fromJson(reader)
          mask0 = mask0 and (0x200.inv())
        }
        -1 -> {
          // Keys not in options are skipped along with their whole value, so extra fields never
          // cause a failure.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All ten fields present: call the primary constructor; otherwise let the
    // synthetic defaults constructor fill in the missing ones from the mask.
    if (mask0 == 0xfffffc00.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return DetailStationModel(
        id = id,
        name = name,
        address = address,
        imageUrl = imageUrl,
        totalCapacity = totalCapacity,
        usedCapacity = usedCapacity,
        availableVehicles = availableVehicles,
        chargingPole = chargingPole,
        geoCoordinate = geoCoordinate,
        vehicles = vehicles
      )
    } else {
      // The reflected signature is the ten field types followed by an int mask and Moshi's marker
      // type, matching Kotlin's defaults constructor.
      val localConstructor: Constructor<DetailStationModel> = this.constructorRef ?:
          DetailStationModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Boolean::class.javaObjectType, FirebaseLocationModel::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Example: if only id and name were read, mask0 is 0xfffffffc, so bits 2 to 9 are still set
      // and the constructor uses its defaults for address through vehicles; the trailing null
      // fills the marker slot.
      return localConstructor.newInstance(id, name, address, imageUrl, totalCapacity, usedCapacity,
          availableVehicles, chargingPole, geoCoordinate, vehicles, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: DetailStationModel?) {
    // A null model cannot be written here; callers that need null must use the nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All ten keys are always emitted; null values go through the nullable adapters, so the
    // writer's null settings decide whether they appear.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("imageUrl")
    nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.name("totalCapacity")
    nullableIntAdapter.toJson(writer, value_.totalCapacity)
    writer.name("usedCapacity")
    nullableIntAdapter.toJson(writer, value_.usedCapacity)
    writer.name("availableVehicles")
    nullableIntAdapter.toJson(writer, value_.availableVehicles)
    writer.name("chargingPole")
    nullableBooleanAdapter.toJson(writer, value_.chargingPole)
    writer.name("geoCoordinate")
    nullableFirebaseLocationModelAdapter.toJson(writer, value_.geoCoordinate)
    writer.name("vehicles")
    nullableListOfDetailVehicleModelAdapter.toJson(writer, value_.vehicles)
    writer.endObject()
  }
}
