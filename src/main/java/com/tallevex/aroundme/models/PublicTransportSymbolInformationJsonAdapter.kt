/*
 * Converts PublicTransportSymbolInformation to and from JSON with Moshi. fromJson reads an object
 * key by key, matches each name against a fixed option list, and hands values to a shared Boolean
 * adapter or a shared List<String> adapter. toJson writes all four fields in a fixed order. On
 * read, all four properties are required: an explicit null or an absent key throws, and unknown
 * keys are skipped.
 */
package com.tallevex.aroundme.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PublicTransportSymbolInformationJsonAdapter(moshi: Moshi) : JsonAdapter<PublicTransportSymbolInformation>() {
  /**
   * Order matters: selectName returns an index into this list, and the branches in fromJson depend
   * on that index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isDot", "isSelected",
      "vehicleTypes", "uniqueVehicleIcons")

  /**
   * Shared by isDot and isSelected.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isDot")

  /**
   * Shared by vehicleTypes and uniqueVehicleIcons.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "vehicleTypes")

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("PublicTransportSymbolInformation").append(')') }

  override fun fromJson(reader: JsonReader): PublicTransportSymbolInformation {
    reader.beginObject()
    // These nullable locals record which keys were seen; a value that is still null after the loop
    // means its key was absent.
    var isDot: Boolean? = null
    var isSelected: Boolean? = null
    var vehicleTypes: List<String>? = null
    var uniqueVehicleIcons: List<String>? = null
    while (reader.hasNext()) {
      // selectName returns the option index, or -1 for a name that is not in options.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null here throws unexpectedNull right away, while an absent key is only caught
        // after the loop.
        0 -> isDot = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDot",
            "isDot", reader)
        1 -> isSelected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSelected",
            "isSelected", reader)
        2 -> vehicleTypes = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicleTypes",
            "vehicleTypes", reader)
        3 -> uniqueVehicleIcons = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("uniqueVehicleIcons", "uniqueVehicleIcons", reader)
      }
    }
    reader.endObject()
    // A field that is still null was never present, so missingProperty is thrown. If a key appears
    // twice, the last value read wins.
    return PublicTransportSymbolInformation(
        isDot = isDot ?: throw Util.missingProperty("isDot", "isDot", reader),
        isSelected = isSelected ?: throw Util.missingProperty("isSelected", "isSelected", reader),
        vehicleTypes = vehicleTypes ?: throw Util.missingProperty("vehicleTypes", "vehicleTypes",
            reader),
        uniqueVehicleIcons = uniqueVehicleIcons ?: throw Util.missingProperty("uniqueVehicleIcons",
            "uniqueVehicleIcons", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PublicTransportSymbolInformation?) {
    // Null values are rejected; to write nullable values, wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isDot")
    booleanAdapter.toJson(writer, value_.isDot)
    writer.name("isSelected")
    booleanAdapter.toJson(writer, value_.isSelected)
    writer.name("vehicleTypes")
    listOfStringAdapter.toJson(writer, value_.vehicleTypes)
    writer.name("uniqueVehicleIcons")
    listOfStringAdapter.toJson(writer, value_.uniqueVehicleIcons)
    writer.endObject()
  }
}
