/*
 * Converts Address to and from JSON for Moshi. fromJson maps each key to its index in options and
 * records in a bitmask which of the eleven properties appeared. When all of them appeared it calls
 * the primary constructor; otherwise it uses reflection to call the constructor Kotlin keeps for
 * default arguments, so absent properties take their declared defaults. That reflected constructor
 * is looked up once and cached in constructorRef. toJson writes every property under its fixed
 * name.
 */
package com.cynenix.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AddressJsonAdapter(moshi: Moshi) : JsonAdapter<Address>() {
  /**
   * The order of these names fixes the index that selectName returns in fromJson, and each index
   * matches one bit of mask0, so reordering names means reordering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "firstName", "lastName",
      "company", "streetAddress", "state", "locality", "postalCode", "countryCode", "lines", "type")

  /**
   * One nullable String adapter serves all ten string properties; the last argument only names a
   * property for error reporting.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "lines")

  @Volatile
  private var constructorRef: Constructor<Address>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Address").append(')') }

  override fun fromJson(reader: JsonReader): Address {
    var id: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var company: String? = null
    var streetAddress: String? = null
    var state: String? = null
    var locality: String? = null
    var postalCode: String? = null
    var countryCode: String? = null
    var lines: List<String>? = null
    var type: String? = null
    // Starts with every bit set, and reading property i clears bit i, so a low bit that is still
    // set means that key never appeared. A JSON null still clears its bit, because the key was
    // present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Yields the name's position in options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        0 -> {
          // id
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // firstName
          firstName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          // lastName
          lastName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          // company
          company = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          // streetAddress
          streetAddress = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          // state
          state = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          // locality
          locality = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 64.inv()
        }
        7 -> {
          // postalCode
          postalCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 128.inv()
        }
        8 -> {
          // countryCode
          countryCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 256.inv()
        }
        9 -> {
          // lines
          lines = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 512.inv()
        }
        10 -> {
          // type
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1024.inv()
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All eleven properties present: call the primary constructor directly
    return if (mask0 == 0xfffff800.toInt()) {
      Address(
          id = id,
          firstName = firstName,
          lastName = lastName,
          company = company,
          streetAddress = streetAddress,
          state = state,
          locality = locality,
          postalCode = postalCode,
          countryCode = countryCode,
          lines = lines,
          type = type
      )
    } else {
      // Example: JSON holding only id and lines clears bits 0 and 9, so mask0 is 0xFFFFFDFE. That
      // differs from 0xFFFFF800, so this constructor receives the mask and the nine unset
      // properties get their defaults, which here are all null.
      val localConstructor: Constructor<Address> = this.constructorRef ?:
          Address::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, List::class.java,
              String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Arguments follow the declared property order, then mask0, then null for the trailing
      // marker parameter; they must match the parameter types passed to getDeclaredConstructor.
      localConstructor.newInstance(
          id,
          firstName,
          lastName,
          company,
          streetAddress,
          state,
          locality,
          postalCode,
          countryCode,
          lines,
          type,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Address?) {
    // This adapter never writes a null Address itself; callers who need null output must wrap it
    // with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // All eleven names are written in a fixed order whatever their values; null values go to the
    // nullable adapters unchanged, and whether they appear in the output is left to the writer.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value.lastName)
    writer.name("company")
    nullableStringAdapter.toJson(writer, value.company)
    writer.name("streetAddress")
    nullableStringAdapter.toJson(writer, value.streetAddress)
    writer.name("state")
    nullableStringAdapter.toJson(writer, value.state)
    writer.name("locality")
    nullableStringAdapter.toJson(writer, value.locality)
    writer.name("postalCode")
    nullableStringAdapter.toJson(writer, value.postalCode)
    writer.name("countryCode")
    nullableStringAdapter.toJson(writer, value.countryCode)
    writer.name("lines")
    nullableListOfStringAdapter.toJson(writer, value.lines)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
