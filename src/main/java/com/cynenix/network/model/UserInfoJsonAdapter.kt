/*
 * Converts UserInfo to and from a JSON object with Moshi. It reads each known key by its position
 * in the options list and hands string and address values to adapters taken from the Moshi
 * instance at construction. Two JSON keys differ from the property names in both directions:
 * privateAddress maps to address and primaryEmailAddress maps to email. Keys absent from the input
 * leave their property null, and unknown keys are skipped.
 */
package com.cynenix.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserInfo>() {
  /**
   * The order of these names fixes the indices that fromJson matches on, so inserting or
   * reordering a name means renumbering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "firstname", "lastname", "phoneNumber",
      "privateAddress", "primaryEmailAddress", "birthDate", "gender")

  /**
   * One adapter is shared by all seven string properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userId")

  private val nullableUserAddressAdapter: JsonAdapter<UserAddress?> =
      moshi.adapter(UserAddress::class.java, emptySet(), "address")

  override fun toString(): String =
      buildString(30) {
          append("GeneratedJsonAdapter(")
          append("UserInfo")
          append(')')
      }

  override fun fromJson(reader: JsonReader): UserInfo {
    reader.beginObject()
    var userId: String? = null
    var firstname: String? = null
    var lastname: String? = null
    var phoneNumber: String? = null
    var address: UserAddress? = null
    var email: String? = null
    var birthDate: String? = null
    var gender: String? = null
    while (reader.hasNext()) {
      // selectName returns the position of the matched name in options, or -1 for a name not in
      // the list. For example, primaryEmailAddress gives 5 and its value is stored in email.
      when (reader.selectName(options)) {
        0 -> userId = nullableStringAdapter.fromJson(reader)
        1 -> firstname = nullableStringAdapter.fromJson(reader)
        2 -> lastname = nullableStringAdapter.fromJson(reader)
        3 -> phoneNumber = nullableStringAdapter.fromJson(reader)
        4 -> address = nullableUserAddressAdapter.fromJson(reader)
        5 -> email = nullableStringAdapter.fromJson(reader)
        6 -> birthDate = nullableStringAdapter.fromJson(reader)
        7 -> gender = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // An unknown key's name and its value are both consumed, so the reader is left at the
          // next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its property null, so an empty object yields a UserInfo
    // with every field null.
    return UserInfo(
        userId = userId,
        firstname = firstname,
        lastname = lastname,
        phoneNumber = phoneNumber,
        address = address,
        email = email,
        birthDate = birthDate,
        gender = gender
    )
  }

  override fun toJson(writer: JsonWriter, value: UserInfo?) {
    // Only a non-null UserInfo can be written here; null has to be handled by wrapping the adapter
    // with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // A name is emitted for each property in a fixed order, using the JSON names privateAddress
    // and primaryEmailAddress rather than the property names.
    writer.beginObject()
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value.userId)
    writer.name("firstname")
    nullableStringAdapter.toJson(writer, value.firstname)
    writer.name("lastname")
    nullableStringAdapter.toJson(writer, value.lastname)
    writer.name("phoneNumber")
    nullableStringAdapter.toJson(writer, value.phoneNumber)
    writer.name("privateAddress")
    nullableUserAddressAdapter.toJson(writer, value.address)
    writer.name("primaryEmailAddress")
    nullableStringAdapter.toJson(writer, value.email)
    writer.name("birthDate")
    nullableStringAdapter.toJson(writer, value.birthDate)
    writer.name("gender")
    nullableStringAdapter.toJson(writer, value.gender)
    writer.endObject()
  }
}
