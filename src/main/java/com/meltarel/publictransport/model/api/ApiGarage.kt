/*
 * Carries a garage record decoded from JSON by a Moshi-generated adapter and passes it between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in that same order. Nullable values get a 0/1 presence
 * flag, lists get their size first, and enums are written as constant names, so any change to one
 * side must be mirrored in the other.
 */
package com.meltarel.publictransport.model.api

import com.cynenix.data.Location
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiGarage(
	val name: String,
	val category: Category?,
	val location: Location,
	val currentQuality: ParkingQuality,
	val spots: Int,
	val spotsForDisabled: Int?,
	val coveredParking: Boolean,
	val tickets: List<GarageTicket>,
	val usages: List<Usage>,
	val openingTimes: List<OpeningTime>,
	val paid: Boolean,
	val paymentMethods: List<PaymentMethod>,
	val hasElevator: Boolean,
	val freeDays: List<String>,
	val electricVehicleInfo: ElectricVehicleInfo,
	val carSharing: CarSharing
) : Parcelable {

	enum class Category {
		PARK_OUTSIDE,
		MULTI_STORE_COVERED_PARK,
		UNDERGROUND_PARK,
		STREET_PARK
	}

	enum class PaymentMethod {
		CASH,
		CARD,
		COINS,
		SUBSCRIPTION
	}

	enum class Interval {
		MINUTES,
		HOURLY,
		DAILY,
		WEEKLY,
		MONTHLY,
		HALF_YEAR,
		YEARLY,
		FIRST_30_MINUTES,
		FIRST_9_HOURS,
		ADDITIONAL_HOUR,
		ADDITIONAL_DAY,
		ADDITIONAL_WORKING_DAY,
		ADDITIONAL_6_MINUTES,
		ADDITIONAL_20_MINUTES,
		ADDITIONAL_30_MINUTES,
		EVENING_TICKET,
		SUNDAY_LEGAL_HOLIDAYS,
		ONE_USER_FIRST_4_HOURS,
		ONE_PERSON_DAILY,
		MULTIPLE_USERS_FIRST_4_HOURS,
		MULTIPLE_USERS_DAILY
	}

	override fun describeContents() = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(name)
		// Writing 0 means the category is null and nothing follows; writing 1 means the enum name
		// comes next.
		if (category == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeString(category.name)
		}
		location.writeToParcel(out, flags)
		// Enums travel as their constant names, so the reader's valueOf throws if a name is
		// unknown.
		out.writeString(currentQuality.name)
		out.writeInt(spots)
		if (spotsForDisabled == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(spotsForDisabled)
		}
		// Booleans are written as 1 or 0, and the reader treats any nonzero value as true.
		out.writeInt(if (coveredParking) 1 else 0)
		// Each list is written as its size followed by its elements, so the reader knows how many
		// elements to read.
		out.writeInt(tickets.size)
		tickets.forEach { ticket -> ticket.writeToParcel(out, flags) }
		out.writeInt(usages.size)
		usages.forEach { usage -> usage.writeToParcel(out, flags) }
		out.writeInt(openingTimes.size)
		openingTimes.forEach { opTime -> opTime.writeToParcel(out, flags) }
		out.writeInt(if (paid) 1 else 0)
		out.writeInt(paymentMethods.size)
		paymentMethods.forEach { pm -> out.writeString(pm.name) }
		out.writeInt(if (hasElevator) 1 else 0)
		// The reader uses the matching createStringArrayList format for this list.
		out.writeStringList(freeDays)
		electricVehicleInfo.writeToParcel(out, flags)
		carSharing.writeToParcel(out, flags)
	}

	class Creator : Parcelable.Creator<ApiGarage> {
		override fun createFromParcel(input: Parcel): ApiGarage {
			// The non-null assertion throws if the parcel holds a null string at this position.
			val name = input.readString()!!
			val category = if (input.readInt() == 0) {
				null
			} else {
				Category.valueOf(input.readString()!!)
			}
			val location = Location.CREATOR.createFromParcel(input)
			val quality = ParkingQuality.valueOf(input.readString()!!)
			val spots = input.readInt()
			val spotsForDisabled = if (input.readInt() == 0) {
				null
			} else {
				input.readInt()
			}
			val coveredParking = input.readInt() != 0
			val ticket = mutableListOf<GarageTicket>()
			// The range bound is read once, before the loop starts, so the count comes before the
			// elements; for example, a count of 2 reads exactly two tickets.
			for (i in 0 until input.readInt()) {
				ticket.add(GarageTicket.CREATOR.createFromParcel(input))
			}
			val usage = mutableListOf<Usage>()
			for (i in 0 until input.readInt()) {
				usage.add(Usage.CREATOR.createFromParcel(input))
			}
			val opTimes = mutableListOf<OpeningTime>()
			for (i in 0 until input.readInt()) {
				opTimes.add(OpeningTime.CREATOR.createFromParcel(input))
			}
			val paid = input.readInt() != 0
			val paymentMethods = mutableListOf<PaymentMethod>()
			for (i in 0 until input.readInt()) {
				paymentMethods.add(PaymentMethod.valueOf(input.readString()!!))
			}
			val hasElevator = input.readInt() != 0
			// The non-null assertion throws if the parcel held a null list here.
			val freeDays = input.createStringArrayList()!!
			val emobilityInfo = ElectricVehicleInfo.CREATOR.createFromParcel(input)
			val carsharing = CarSharing.CREATOR.createFromParcel(input)
			return ApiGarage(
				name,
				category,
				location,
				quality,
				spots,
				spotsForDisabled,
				coveredParking,
				ticket,
				usage,
				opTimes,
				paid,
				paymentMethods,
				hasElevator,
				freeDays,
				emobilityInfo,
				carsharing
			)
		}

		/**
		 * The returned array is filled with nulls, sized as the framework requests.
		 */
		override fun newArray(size: Int) = arrayOfNulls<ApiGarage?>(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ApiGarage> = Creator()
	}
}
