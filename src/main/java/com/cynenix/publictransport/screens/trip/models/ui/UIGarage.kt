/*
 * Carries a garage's parking details for the trip screens and converts them to and from an Android
 * Parcel. writeToParcel writes the fields in a fixed order, and CREATOR reads them back in that
 * same order. Any field that is added, removed or reordered must therefore be changed in both
 * places together. Nullable values are preceded by a 0/1 presence flag, lists by their size, and
 * enums travel by their name.
 */
package com.cynenix.publictransport.screens.trip.models.ui

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalTime

/**
 * The private fields are read only by writeToParcel in this class; arrivalTime defaults to null
 * and is then parcelled as a null Serializable.
 */
data class UIGarage(
    val category: UICategory?,
    private val coveredParking: Boolean,
    private val currentQuality: UIParkingQuality,
    val electricVehicleInfo: UIElectricVehicleInfo,
    private val freeDays: List<String>,
    val hasElevator: Boolean,
    val location: UILocation,
    val name: String,
    val openingTimes: List<UIOpeningTime>,
    private val paid: Boolean,
    val paymentMethods: List<UIPaymentMethod>,
    private val restrictions: UIRestrictions?,
    val spots: Int,
    val spotsForDisabled: Int?,
    val tickets: List<UITicket>,
    val usages: List<UIUsage>,
    val arrivalTime: LocalTime? = null,
    val carSharing: UICarSharing
) : Parcelable{

    enum class UICategory{
        PARK_OUTSIDE, MULTI_STORE_COVERED_PARK, UNDERGROUND_PARK, STREET_PARK;
    }

    enum class UIPaymentMethod{
        CASH, CARD, COINS, SUBSCRIPTION;

    }

    enum class UIInterval{
        MINUTES, HOURLY, DAILY, WEEKLY, MONTHLY, HALF_YEAR, YEARLY,
        FIRST_30_MINUTES, FIRST_9_HOURS, ADDITIONAL_HOUR, ADDITIONAL_DAY, ADDITIONAL_WORKING_DAY,
        ADDITIONAL_6_MINUTES, ADDITIONAL_20_MINUTES, ADDITIONAL_30_MINUTES,
        EVENING_TICKET, SUNDAY_LEGAL_HOLIDAYS,
        ONE_USER_FIRST_4_HOURS, ONE_PERSON_DAILY,
        MULTIPLE_USERS_FIRST_4_HOURS, MULTIPLE_USERS_DAILY;
    }

    /**
     * Rebuilds a garage by reading the Parcel in exactly the order writeToParcel wrote it; one
     * mismatched read shifts every later read onto the wrong data.
     */
    companion object CREATOR : Parcelable.Creator<UIGarage> {
        override fun createFromParcel(parcel: Parcel): UIGarage {
            // Enum names go through valueOf, which throws IllegalArgumentException for a name the
            // enum lacks, and readString()!! throws where a null string was read for a required
            // value.
            return UIGarage(
                category = if (parcel.readInt() == 0) null else UICategory.valueOf(parcel.readString()!!),
                coveredParking = parcel.readInt() != 0,
                currentQuality = UIParkingQuality.valueOf(parcel.readString()!!),
                electricVehicleInfo = UIElectricVehicleInfo.CREATOR.createFromParcel(parcel),
                freeDays = parcel.createStringArrayList(),
                hasElevator = parcel.readInt() != 0,
                location = UILocation.CREATOR.createFromParcel(parcel),
                name = parcel.readString()!!,
                openingTimes = parcel.readInt().let { size ->
                    ArrayList<UIOpeningTime>(size).apply {
                        // The size read just before drives the loop, so a size of 0 gives an empty
                        // list and reads nothing further for this field.
                        for(i in 0 until size)
                            add(UIOpeningTime.CREATOR.createFromParcel(parcel))
                    }
                },
                paid = parcel.readInt() != 0,
                paymentMethods = parcel.readInt().let { size ->
                    ArrayList<UIPaymentMethod>(size).apply {
                        // Payment methods are stored as enum names, so each entry is one string
                        // turned back into a constant.
                        for(i in 0 until size)
                            add(UIPaymentMethod.valueOf(parcel.readString()!!))
                    }
                },
                restrictions = if (parcel.readInt() == 0 ) null else UIRestrictions.CREATOR.createFromParcel(parcel),
                spots = parcel.readInt(),
                spotsForDisabled = if (parcel.readInt() == 0) null else parcel.readInt(),
                tickets = parcel.readInt().let { size ->
                    ArrayList<UITicket>(size).apply {
                        for(i in 0 until size)
                            add(UITicket.CREATOR.createFromParcel(parcel))
                    }
                },
                usages = parcel.readInt().let { size ->
                    ArrayList<UIUsage>(size).apply {
                        for(i in 0 until size)
                            add(UIUsage.CREATOR.createFromParcel(parcel))
                    }
                },
                arrivalTime = parcel.readSerializable() as LocalTime?,
                carSharing = UICarSharing.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Returns an all-null array of the requested length, which is what Parcelable.Creator
         * expects for arrays of garages.
         */
        override fun newArray(size: Int): Array<UIGarage?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A presence flag comes first: 0 alone means null, and 1 is followed by the value, so
        // PARK_OUTSIDE writes 1 and then "PARK_OUTSIDE".
        if (category == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeString(category.name)
        }
        // Booleans are stored as ints, 1 for true and 0 for false, and the reader treats any
        // nonzero int as true.
        dest.writeInt(if (coveredParking) 1 else 0)
        dest.writeString(currentQuality.name)
        electricVehicleInfo.writeToParcel(dest, flags)
        dest.writeStringList(freeDays)
        dest.writeInt(if (hasElevator) 1 else 0)
        location.writeToParcel(dest, flags)
        dest.writeString(name)
        // Lists are length-prefixed, so two opening times write 2 followed by each entry's own
        // parcel data.
        dest.writeInt(openingTimes.size)
        openingTimes.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(if (paid) 1 else 0)
        dest.writeInt(paymentMethods.size)
        paymentMethods.forEach{
            dest.writeString(it.name)
        }
        if (restrictions == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            restrictions.writeToParcel(dest, flags)
        }
        dest.writeInt(spots)
        // A value of 12 writes 1 and then 12, while null writes only 0; the reader consumes the
        // second int only after a nonzero flag.
        if (spotsForDisabled == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(spotsForDisabled)
        }
        dest.writeInt(tickets.size)
        tickets.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(usages.size)
        usages.forEach {
            it.writeToParcel(dest, flags)
        }
        // LocalTime goes through Java serialization, and writeSerializable handles null itself, so
        // this field needs no separate presence flag.
        dest.writeSerializable(arrivalTime)
        carSharing.writeToParcel(dest, flags)
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }
}
