/*
 * Converts ApiGarage values to and from JSON objects with Moshi, using sixteen keys that map
 * one-to-one onto the garage's properties. The constructor asks the given Moshi for one delegate
 * adapter per property type. fromJson and toJson then pass each key's value through its matching
 * delegate. While reading, fromJson collects values into local nullable variables in whatever key
 * order the input uses, and checks only after the object closes that every required property
 * arrived. toJson writes the keys in one fixed order and does no such checks.
 */
package com.meltarel.publictransport.model.api

import com.cynenix.data.Location
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiGarageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiGarage>() {
  /**
   * selectName returns the position of a matched key in this list, so the order here must match
   * the numbered branches in fromJson; inserting or reordering a name shifts every later branch
   * onto the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "category", "location",
      "currentQuality", "spots", "spotsForDisabled", "coveredParking", "tickets", "usages",
      "openingTimes", "paid", "paymentMethods", "hasElevator", "freeDays", "electricVehicleInfo",
      "carSharing")

  /**
   * The trailing string is the property name that Moshi reports in its errors; the adapter itself
   * is shared by type, not by property.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableCategoryAdapter: JsonAdapter<ApiGarage.Category?> =
      moshi.adapter(ApiGarage.Category::class.java, emptySet(), "category")

  private val locationAdapter: JsonAdapter<Location> = moshi.adapter(Location::class.java,
      emptySet(), "location")

  private val parkingQualityAdapter: JsonAdapter<ParkingQuality> =
      moshi.adapter(ParkingQuality::class.java, emptySet(), "currentQuality")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "spots")

  /**
   * javaObjectType asks for the boxed integer type, so this adapter can read and write JSON null,
   * unlike intAdapter, which backs the required spots value.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "spotsForDisabled")

  /**
   * One Boolean adapter serves coveredParking, paid and hasElevator, since all three have the same
   * type.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "coveredParking")

  /**
   * Types.newParameterizedType keeps the element type of the list, so Moshi picks an element
   * adapter for GarageTicket and not a raw list; the other list adapters below work the same way.
   */
  private val listOfGarageTicketAdapter: JsonAdapter<List<GarageTicket>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GarageTicket::class.java),
      emptySet(), "tickets")

  private val listOfUsageAdapter: JsonAdapter<List<Usage>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Usage::class.java), emptySet(),
      "usages")

  private val listOfOpeningTimeAdapter: JsonAdapter<List<OpeningTime>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OpeningTime::class.java),
      emptySet(), "openingTimes")

  private val listOfPaymentMethodAdapter: JsonAdapter<List<ApiGarage.PaymentMethod>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ApiGarage.PaymentMethod::class.java), emptySet(), "paymentMethods")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "freeDays")

  private val electricVehicleInfoAdapter: JsonAdapter<ElectricVehicleInfo> =
      moshi.adapter(ElectricVehicleInfo::class.java, emptySet(), "electricVehicleInfo")

  private val carSharingAdapter: JsonAdapter<CarSharing> = moshi.adapter(CarSharing::class.java,
      emptySet(), "carSharing")

  /**
   * The capacity matches the text exactly: 21 characters of prefix, 9 of the type name and 1
   * closing parenthesis make 31, so the builder never grows.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ApiGarage").append(')')
  }

  override fun fromJson(reader: JsonReader): ApiGarage {
    // Every property starts as null so that after the loop null means the key never appeared; if a
    // key appears twice, the later value overwrites the earlier one.
    var name: String? = null
    var category: ApiGarage.Category? = null
    var location: Location? = null
    var currentQuality: ParkingQuality? = null
    var spots: Int? = null
    var spotsForDisabled: Int? = null
    var coveredParking: Boolean? = null
    var tickets: List<GarageTicket>? = null
    var usages: List<Usage>? = null
    var openingTimes: List<OpeningTime>? = null
    var paid: Boolean? = null
    var paymentMethods: List<ApiGarage.PaymentMethod>? = null
    var hasElevator: Boolean? = null
    var freeDays: List<String>? = null
    var electricVehicleInfo: ElectricVehicleInfo? = null
    var carSharing: CarSharing? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unmatched key yields -1, which falls to the skip branch at the end.
      when (reader.selectName(options)) {
        // An explicit JSON null for a required property fails here at once with unexpectedNull,
        // while a key that is absent is caught later by missingProperty, so the two cases give
        // different errors.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
            "name", reader)
        // category accepts both null and absence; either way it reaches ApiGarage as null, and
        // spotsForDisabled behaves the same way.
        1 -> category = nullableCategoryAdapter.fromJson(reader)
        2 -> location = locationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
            "location", reader)
        3 -> currentQuality = parkingQualityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("currentQuality", "currentQuality", reader)
        4 -> spots = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spots",
            "spots", reader)
        5 -> spotsForDisabled = nullableIntAdapter.fromJson(reader)
        6 -> coveredParking = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "coveredParking", "coveredParking", reader)
        7 -> tickets = listOfGarageTicketAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("tickets", "tickets", reader)
        8 -> usages = listOfUsageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usages",
            "usages", reader)
        9 -> openingTimes = listOfOpeningTimeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("openingTimes", "openingTimes", reader)
        10 -> paid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paid",
            "paid", reader)
        11 -> paymentMethods = listOfPaymentMethodAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("paymentMethods", "paymentMethods", reader)
        12 -> hasElevator = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "hasElevator", "hasElevator", reader)
        13 -> freeDays = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "freeDays", "freeDays", reader)
        14 -> electricVehicleInfo = electricVehicleInfoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("electricVehicleInfo", "electricVehicleInfo", reader)
        15 -> carSharing = carSharingAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("carSharing", "carSharing", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // This consumes the closing brace, so the reader is positioned after this object when the
    // method returns, even before the required-property checks below run.
    reader.endObject()
    // Required properties are checked in the order of these arguments, so when several are
    // missing, the error names the first missing one in this order, starting with name.
    return ApiGarage(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        category = category,
        location = location ?: throw Util.missingProperty("location", "location", reader),
        currentQuality = currentQuality ?: throw Util.missingProperty("currentQuality",
            "currentQuality", reader),
        spots = spots ?: throw Util.missingProperty("spots", "spots", reader),
        spotsForDisabled = spotsForDisabled,
        coveredParking = coveredParking ?: throw Util.missingProperty("coveredParking",
            "coveredParking", reader),
        tickets = tickets ?: throw Util.missingProperty("tickets", "tickets", reader),
        usages = usages ?: throw Util.missingProperty("usages", "usages", reader),
        openingTimes = openingTimes ?: throw Util.missingProperty("openingTimes", "openingTimes",
            reader),
        paid = paid ?: throw Util.missingProperty("paid", "paid", reader),
        paymentMethods = paymentMethods ?: throw Util.missingProperty("paymentMethods",
            "paymentMethods", reader),
        hasElevator = hasElevator ?: throw Util.missingProperty("hasElevator", "hasElevator",
            reader),
        freeDays = freeDays ?: throw Util.missingProperty("freeDays", "freeDays", reader),
        electricVehicleInfo = electricVehicleInfo ?: throw
            Util.missingProperty("electricVehicleInfo", "electricVehicleInfo", reader),
        carSharing = carSharing ?: throw Util.missingProperty("carSharing", "carSharing", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiGarage?) {
    // Only a null garage is rejected here; callers that need to write null must wrap the adapter
    // with nullSafe, as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, each through the same delegate that fromJson
    // uses for that key.
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("category")
    // A null category or spotsForDisabled is passed to its nullable adapter; whether the key then
    // appears with null or is dropped depends on the writer's serializeNulls setting.
    nullableCategoryAdapter.toJson(writer, value_.category)
    writer.name("location")
    locationAdapter.toJson(writer, value_.location)
    writer.name("currentQuality")
    parkingQualityAdapter.toJson(writer, value_.currentQuality)
    writer.name("spots")
    intAdapter.toJson(writer, value_.spots)
    writer.name("spotsForDisabled")
    nullableIntAdapter.toJson(writer, value_.spotsForDisabled)
    writer.name("coveredParking")
    booleanAdapter.toJson(writer, value_.coveredParking)
    writer.name("tickets")
    listOfGarageTicketAdapter.toJson(writer, value_.tickets)
    writer.name("usages")
    listOfUsageAdapter.toJson(writer, value_.usages)
    writer.name("openingTimes")
    listOfOpeningTimeAdapter.toJson(writer, value_.openingTimes)
    writer.name("paid")
    booleanAdapter.toJson(writer, value_.paid)
    writer.name("paymentMethods")
    listOfPaymentMethodAdapter.toJson(writer, value_.paymentMethods)
    writer.name("hasElevator")
    booleanAdapter.toJson(writer, value_.hasElevator)
    writer.name("freeDays")
    listOfStringAdapter.toJson(writer, value_.freeDays)
    writer.name("electricVehicleInfo")
    electricVehicleInfoAdapter.toJson(writer, value_.electricVehicleInfo)
    writer.name("carSharing")
    carSharingAdapter.toJson(writer, value_.carSharing)
    // This closes the object opened above, so every beginObject in this method is matched by an
    // endObject.
    writer.endObject()
  }
}
