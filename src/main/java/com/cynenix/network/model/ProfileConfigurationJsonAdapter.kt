/*
 * Moshi adapter that maps a JSON object with seven keys onto ProfileConfiguration and writes it
 * back. fromJson walks the object once and routes each known key to the adapter for
 * FieldConfiguration or AddressConfiguration, using the index that selectName returns. Values are
 * held in nullable locals until the object ends. Every one of the seven values is required: an
 * explicit null fails while reading, and an absent key fails when the result is built. Keys
 * outside the list are skipped. toJson needs a non-null value and always writes all seven keys in
 * declaration order.
 */
package com.cynenix.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ProfileConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileConfiguration>() {
  /**
   * The positions here are the branch numbers in fromJson: 0 is birthDate and 6 is privateAddress.
   * Reordering this list means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("birthDate", "firstname",
      "lastname", "gender", "phoneNumber", "primaryEmailAddress", "privateAddress")

  /**
   * One adapter serves all six FieldConfiguration keys; the field name passed here is the first of
   * them.
   */
  private val fieldConfigurationAdapter: JsonAdapter<FieldConfiguration> =
      moshi.adapter(FieldConfiguration::class.java, emptySet(), "birthDate")

  private val addressConfigurationAdapter: JsonAdapter<AddressConfiguration> =
      moshi.adapter(AddressConfiguration::class.java, emptySet(), "privateAddress")

  /**
   * The capacity matches the result: 21 characters for "GeneratedJsonAdapter(", plus 20 for the
   * type name, plus 1 for ")", gives 42.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ProfileConfiguration").append(')') }

  override fun fromJson(reader: JsonReader): ProfileConfiguration {
    var birthDate: FieldConfiguration? = null
    var firstname: FieldConfiguration? = null
    var lastname: FieldConfiguration? = null
    var gender: FieldConfiguration? = null
    var phoneNumber: FieldConfiguration? = null
    var primaryEmailAddress: FieldConfiguration? = null
    var privateAddress: AddressConfiguration? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, its branch runs again and the later value replaces the earlier
      // one.
      when (reader.selectName(options)) {
        0 -> {
          // Failing here reports the JSON path of the explicit null, such as a birthDate of null,
          // before the rest of the object is read.
          birthDate = fieldConfigurationAdapter.fromJson(reader)
              ?: throw unexpectedNull("birthDate", "birthDate", reader)
        }
        1 -> {
          firstname = fieldConfigurationAdapter.fromJson(reader)
              ?: throw unexpectedNull("firstname", "firstname", reader)
        }
        2 -> {
          lastname = fieldConfigurationAdapter.fromJson(reader)
              ?: throw unexpectedNull("lastname", "lastname", reader)
        }
        3 -> {
          gender = fieldConfigurationAdapter.fromJson(reader)
              ?: throw unexpectedNull("gender", "gender", reader)
        }
        4 -> {
          phoneNumber = fieldConfigurationAdapter.fromJson(reader)
              ?: throw unexpectedNull("phoneNumber", "phoneNumber", reader)
        }
        5 -> {
          primaryEmailAddress = fieldConfigurationAdapter.fromJson(reader)
              ?: throw unexpectedNull("primaryEmailAddress", "primaryEmailAddress", reader)
        }
        6 -> {
          privateAddress = addressConfigurationAdapter.fromJson(reader)
              ?: throw unexpectedNull("privateAddress", "privateAddress", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The object is closed before validation, so missing keys are only detected after the whole
    // object has been read.
    reader.endObject()
    // The checks run in parameter order, so with several keys absent only the first, birthDate, is
    // reported.
    return ProfileConfiguration(
        birthDate = birthDate ?: throw missingProperty("birthDate", "birthDate", reader),
        firstname = firstname ?: throw missingProperty("firstname", "firstname", reader),
        lastname = lastname ?: throw missingProperty("lastname", "lastname", reader),
        gender = gender ?: throw missingProperty("gender", "gender", reader),
        phoneNumber = phoneNumber ?: throw missingProperty("phoneNumber", "phoneNumber", reader),
        primaryEmailAddress = primaryEmailAddress ?: throw missingProperty("primaryEmailAddress",
            "primaryEmailAddress", reader),
        privateAddress = privateAddress ?: throw missingProperty("privateAddress",
            "privateAddress", reader)
    )
  }

  /**
   * A null value throws instead of writing JSON null, so nullable call sites must wrap this
   * adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: ProfileConfiguration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The keys are emitted in declaration order regardless of the order in which they were read.
    writer.beginObject()
    writer.name("birthDate")
    fieldConfigurationAdapter.toJson(writer, value_.birthDate)
    writer.name("firstname")
    fieldConfigurationAdapter.toJson(writer, value_.firstname)
    writer.name("lastname")
    fieldConfigurationAdapter.toJson(writer, value_.lastname)
    writer.name("gender")
    fieldConfigurationAdapter.toJson(writer, value_.gender)
    writer.name("phoneNumber")
    fieldConfigurationAdapter.toJson(writer, value_.phoneNumber)
    writer.name("primaryEmailAddress")
    fieldConfigurationAdapter.toJson(writer, value_.primaryEmailAddress)
    writer.name("privateAddress")
    addressConfigurationAdapter.toJson(writer, value_.privateAddress)
    writer.endObject()
  }
}
