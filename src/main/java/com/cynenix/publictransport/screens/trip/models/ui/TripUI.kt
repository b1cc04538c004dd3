/*
 * TripUI holds a trip already formatted for display and writes its own Parcelable form by hand so
 * it can travel between Android components. writeToParcel and createFromParcel walk the fields in
 * the same fixed order, and the reader consumes values in exactly the sequence the writer produced
 * them. Nullable fields get an int flag first: 0 means null, 1 means a value follows. Enums are
 * stored by constant name, and lists are written with their size first.
 */
package com.cynenix.publictransport.screens.trip.models.ui

import android.os.Parcel
import android.os.Parcelable
import com.meltarel.publictransport.model.api.Disruption
import com.meltarel.publictransport.model.api.Fare
import com.meltarel.publictransport.model.api.TripPrice
import com.meltarel.publictransport.model.api.TripType
import com.cynenix.data.Place
import org.threeten.bp.Duration

data class TripUI(
    val id: String,
    val fingerprint: String?,
    val legs: List<TripUILeg>,
    val fare: Fare,
    val departure: TripUiTimeInfo,
    val alternativePTDepartures: List<TripUiTimeInfo>?,
    val publicTransportStartUi: PublicTransportStartUi?,
    val arrival: TripUiTimeInfo,
    val price: TripPrice?,
    val realtime: Boolean?,
    val duration: Duration,
    val formattedDurationText: String,
    val formattedTransitStartSpannableText: String,
    val formattedTransitFromStartSpannableText: String,
    val formattedConnectionTimeText: String,
    val disruption: Disruption?,
    val parkingChanceTextAndColor: ParkingChanceTextAndColor?,
    val type: TripType,
    val infoMessages: List<UITripInfoMessage>,
    val ptMessageLevel: UITripInfoMessage.UITripMessageLevel? = null,
    val viaStation: Place? = null,
) : Parcelable {
    /**
     * Reading is purely positional, so any field added or moved here must be moved to the same
     * place in createFromParcel, or every later read gets the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(fingerprint)
        // The count lets createFromParcel presize its list and read exactly that many legs back.
        parcel.writeInt(legs.size)
        legs.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeParcelable(fare, flags)
        // This calls the nested object's writeToParcel directly instead of writeParcelable, so no
        // class name goes into the parcel; the reader therefore calls TripUiTimeInfo.CREATOR
        // directly rather than readParcelable.
        departure.writeToParcel(parcel, flags)
        // Two ints precede the entries. For a list of two times the parcel gets 1, 2, then both
        // entries; an empty list gets 1, 0 and reads back as empty, not null.
        if (alternativePTDepartures == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(alternativePTDepartures.size)
            alternativePTDepartures.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (publicTransportStartUi == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            publicTransportStartUi.writeToParcel(parcel, flags)
        }
        arrival.writeToParcel(parcel, flags)
        // writeParcelable accepts null itself, so price needs no presence flag; the reader keeps
        // the result nullable.
        parcel.writeParcelable(price, flags)
        // The nullable Boolean is stored as a flag plus a value: null becomes 0, false becomes 1,
        // 0 and true becomes 1, 1.
        if (realtime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (realtime) 1 else 0)
        }
        // Duration is stored through Java serialization; the reader casts it back.
        parcel.writeSerializable(duration)
        parcel.writeString(formattedDurationText)
        parcel.writeString(formattedTransitStartSpannableText)
        parcel.writeString(formattedTransitFromStartSpannableText)
        parcel.writeString(formattedConnectionTimeText)
        if (disruption == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The disruption is stored by its enum name, and valueOf on read throws if that name
            // no longer exists in Disruption.
            parcel.writeString(disruption.name)
        }
        if (parkingChanceTextAndColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parkingChanceTextAndColor.writeToParcel(parcel, flags)
        }
        parcel.writeString(type.name)
        parcel.writeInt(infoMessages.size)
        infoMessages.forEach {
            it.writeToParcel(parcel, flags)
        }
        if (ptMessageLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(ptMessageLevel.name)
        }
        parcel.writeParcelable(viaStation, flags)
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks up a static field named CREATOR to rebuild parcelled objects, which naming the
     * companion provides.
     */
    companion object CREATOR : Parcelable.Creator<TripUI> {
        override fun createFromParcel(parcel: Parcel): TripUI {
            // The non-null reads use !!, which throws a NullPointerException if the stream is out
            // of step with the writer.
            val id = parcel.readString()!!
            val fingerprint = parcel.readString()
            val legs = parcel.readInt().let { size ->
                val legs = ArrayList<TripUILeg>(size)
                repeat(size) {
                    // The TripUI class loader resolves the class name that writeParcelable stored
                    // for each leg.
                    legs.add(parcel.readParcelable(TripUI::class.java.classLoader)!!)
                }
                legs
            }
            val fare = parcel.readParcelable<Fare>(TripUI::class.java.classLoader)!!
            val departure = TripUiTimeInfo.CREATOR.createFromParcel(parcel)
            val alternativePTDepartures: List<TripUiTimeInfo>? = if (parcel.readInt() == 0) {
                null
            } else {
                val alternativePTDepartures = ArrayList<TripUiTimeInfo>()
                // The count is read only after the presence flag was non-zero, which matches the
                // writer's order.
                repeat(parcel.readInt()) {
                    alternativePTDepartures.add(TripUiTimeInfo.CREATOR.createFromParcel(parcel))
                }
                alternativePTDepartures
            }
            val publicTransportStartUi = if (parcel.readInt() == 0) {
                null
            } else {
                PublicTransportStartUi.CREATOR.createFromParcel(parcel)
            }
            val arrival = TripUiTimeInfo.CREATOR.createFromParcel(parcel)
            val price = parcel.readParcelable<TripPrice>(TripUI::class.java.classLoader)
            val realtime = if (parcel.readInt() == 0) {
                null
            } else {
                // Any non-zero value becomes true.
                parcel.readInt() != 0
            }
            val duration = parcel.readSerializable() as Duration
            val formattedDurationText = parcel.readString()!!
            val formattedTransitStartSpannableText = parcel.readString()!!
            val formattedTransitFromStartSpannableText = parcel.readString()!!
            val formattedConnectionTimeText = parcel.readString()!!
            val disruption = if (parcel.readInt() == 0) {
                null
            } else {
                Disruption.valueOf(parcel.readString()!!)
            }
            val parkingChanceTextAndColor = if (parcel.readInt() == 0) {
                null
            } else {
                ParkingChanceTextAndColor.CREATOR.createFromParcel(parcel)
            }
            val type = TripType.valueOf(parcel.readString()!!)
            val infoMessages = ArrayList<UITripInfoMessage>().apply {
                repeat(parcel.readInt()) {
                    add(UITripInfoMessage.CREATOR.createFromParcel(parcel))
                }
            }
            // This value is passed back in as ptMessageLevel.
            val messageLevel = if (parcel.readInt() == 0) {
                null
            } else {
                UITripInfoMessage.UITripMessageLevel.valueOf(parcel.readString()!!)
            }
            val viaStation: Place? = parcel.readParcelable(TripUI::class.java.classLoader)

            // The arguments are positional, so their order must follow the constructor's parameter
            // order.
            return TripUI(id, fingerprint, legs, fare, departure, alternativePTDepartures,
                publicTransportStartUi, arrival, price, realtime, duration,
                formattedDurationText, formattedTransitStartSpannableText, formattedTransitFromStartSpannableText, formattedConnectionTimeText,
                disruption, parkingChanceTextAndColor, type, infoMessages, messageLevel, viaStation)
        }

        /**
         * Android uses this to allocate arrays when it unparcels a TripUI array.
         */
        override fun newArray(size: Int): Array<TripUI?> {
            return arrayOfNulls(size)
        }
    }

}
