/*
 * Converts between JSON tokens and the JsonElement tree recursively. fromJson peeks at the next
 * token and builds a primitive, JsonNull, array or object, calling itself for nested values.
 * toJson walks the tree and writes the matching tokens. Factory returns this single object for any
 * type that is JsonElement or a subclass of it.
 */
package com.cynenix.geojson

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Moshi requires a single [JsonAdapter] to deal with all [JsonElement] types,
 * so we need to determine the primitive value when parsing and convert that back when we output to json.
 */
internal object JsonElementAdapter : JsonAdapter<JsonElement>() {
  @FromJson
  override fun fromJson(reader: JsonReader): JsonElement {
    return when (val token: JsonReader.Token? = reader.peek()) {
      null -> JsonNull
      // Every number is read as a Double, so 3 comes back as 3.0.
      JsonReader.Token.NUMBER -> JsonPrimitive(reader.nextDouble())
      JsonReader.Token.STRING -> JsonPrimitive(reader.nextString())
      JsonReader.Token.BOOLEAN -> JsonPrimitive(reader.nextBoolean())
      JsonReader.Token.NULL -> {
        // Consume the null token so the reader moves on to the next value.
        reader.nextNull<Unit>()
        JsonNull
      }
      JsonReader.Token.BEGIN_ARRAY -> jsonArray {
        reader.beginArray()
        // Each element is read by a recursive call and added through the builder's unary plus
        // until the closing bracket.
        while (reader.peek() != JsonReader.Token.END_ARRAY) {
          +fromJson(reader)
        }
        reader.endArray()
      }
      JsonReader.Token.BEGIN_OBJECT -> jsonObject {
        reader.beginObject()
        while (reader.peek() != JsonReader.Token.END_OBJECT) {
          val name: String = reader.nextName()
          val value: JsonElement = fromJson(reader)
          name to value
        }
        reader.endObject()
      }
      else -> throw JsonDataException("Token $token is unsupported.")
    }
  }

  @ToJson
  override fun toJson(writer: JsonWriter, value: JsonElement?) {
    when (value) {
      is JsonPrimitive -> when (val content: Any? = value.content) {
        is String -> writer.value(content)
        is Number -> writer.value(content)
        is Boolean -> writer.value(content)
        else -> throw JsonDataException("Primitive value $content is unsupported.")
      }
      is JsonNull -> writer.nullValue()
      is JsonArray -> {
        writer.beginArray()
        value.forEach { toJson(writer, it) }
        writer.endArray()
      }
      is JsonObject -> {
        writer.beginObject()
        // The lambda's value shadows the outer value and is each member's element.
        value.forEach { (name, value) ->
          writer.name(name)
          toJson(writer, value)
        }
        writer.endObject()
      }
      // A null reference is written as JSON null, the same as JsonNull.
      null -> writer.nullValue()
    }
  }

  internal object Factory : JsonAdapter.Factory {
    override fun create(
      type: Type,
      annotations: MutableSet<out Annotation>,
      moshi: Moshi
    ): JsonAdapter<*>? {
      // isAssignableFrom also matches subclasses such as JsonArray; annotations are ignored.
      return if (JsonElement::class.java.isAssignableFrom(Types.getRawType(type))) {
        JsonElementAdapter
      } else null
    }
  }
}
