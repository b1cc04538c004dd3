package com.cynenix.publictransport.recentconnections.model

import com.meltarel.filter.model.FilterOption
import com.cynenix.data.Place
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.threeten.bp.OffsetDateTime
import java.lang.reflect.Constructor

/**
 * Moshi adapter for Connection; "via" and "searchTime" have constructor defaults, tracked by a
 * bitmask so absent keys fall back to those defaults.
 */
class ConnectionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Connection>() {
  /**
   * Index order here must match the when branches in fromJson: 0 origin, 1 destination, 2 via, 3
   * searchTime, 4 modalities.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("origin", "destination", "via",
      "searchTime", "modalities")
  private val placeAdapter: JsonAdapter<Place> = moshi.adapter(Place::class.java, emptySet(),
      "origin")
  private val nullablePlaceAdapter: JsonAdapter<Place?> = moshi.adapter(Place::class.java,
      emptySet(), "via")
  private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
      moshi.adapter(OffsetDateTime::class.java, emptySet(), "searchTime")
  private val nullableListOfFilterOptionAdapter: JsonAdapter<List<FilterOption>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FilterOption::class.java),
      emptySet(), "modalities")

  /**
   * Volatile so a constructor looked up on one thread is visible to others; a race only repeats
   * the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Connection>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Connection").append(')') }

  override fun fromJson(reader: JsonReader): Connection {
    var origin: Place? = null
    var destination: Place? = null
    var via: Place? = null
    var searchTime: OffsetDateTime? = null
    var modalities: List<FilterOption>? = null
    // All bits start set; a bit is cleared when its defaulted parameter is read from JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required place fails at once rather than reaching the constructor.
        0 -> origin = placeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("origin",
                "origin", reader)
        1 -> destination = placeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("destination",
                "destination", reader)
        2 -> {
          via = nullablePlaceAdapter.fromJson(reader)
          // Clear bit 2: the defaulted "via" parameter was read
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          searchTime = offsetDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "searchTime", "searchTime", reader)
          // Clear bit 3: the defaulted "searchTime" parameter was read
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        // Modalities has no default, so reading it leaves the mask untouched.
        4 -> modalities = nullableListOfFilterOptionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff3 means bits 2 and 3 are both cleared, i.e. via and searchTime were present; e.g.
    // only via read gives 0xfffffff7, which takes the reflective path.
    if (mask0 == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly

      @Suppress("UNCHECKED_CAST")
      return Connection(
      origin = origin ?: throw Util.missingProperty("origin", "origin", reader),
      destination = destination ?: throw Util.missingProperty("destination", "destination", reader),
      via = via,
      searchTime = searchTime!!,
      modalities = modalities
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Connection>? = this.constructorRef ?:
          Connection::class.java.getDeclaredConstructor(Place::class.java, Place::class.java,
          Place::class.java, OffsetDateTime::class.java, List::class.java, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the synthetic constructor which arguments to replace with defaults; the
      // trailing null fills the marker parameter.
      @Suppress("UNCHECKED_CAST")
      return localConstructor!!.newInstance(origin ?: throw Util.missingProperty("origin", "origin",
          reader), destination ?: throw Util.missingProperty("destination", "destination", reader),
          via, searchTime, modalities, mask0, null)
    }
  }

  /**
   * Every key is always written, including null via and modalities, so a round trip keeps them
   * explicit.
   */
  override fun toJson(writer: JsonWriter, value_: Connection?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("origin")
    placeAdapter.toJson(writer, value_.origin)
    writer.name("destination")
    placeAdapter.toJson(writer, value_.destination)
    writer.name("via")
    nullablePlaceAdapter.toJson(writer, value_.via)
    writer.name("searchTime")
    offsetDateTimeAdapter.toJson(writer, value_.searchTime)
    writer.name("modalities")
    nullableListOfFilterOptionAdapter.toJson(writer, value_.modalities)
    writer.endObject()
  }
}
