/*
 * Models one trip option with its duration, optional price, legs, type and arrival time, and moves
 * it through an Android Parcel; the nested Price and TravelTime types do the same for their own
 * fields. toSuccessTripSearchResult turns the trip into display strings for a search result.
 */
package com.cynenix.sharingmsp.model.trip

import android.app.Application
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cynenix.search.formattedDuration
import com.cynenix.search.trip.TripSearchResult
import java.text.DecimalFormat
import java.util.Currency
import kotlinx.parcelize.parcelableCreator
import org.threeten.bp.OffsetDateTime

@Keep
data class TripBody(val id: String, val duration: StandardizedValue, val price: Price?, val legs: List<TripStep>, val type : String, val arrival : TravelTime) : Parcelable {
    /**
     * Reads in the exact order writeToParcel writes: id, duration, price flag and price, leg count
     * and legs, type, arrival; changing one side means changing the other.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        StandardizedValue.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel((parcel)),
        mutableListOf<TripStep>().apply {
            repeat(parcel.readInt()) {
                add(parcelableCreator<TripStep>().createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
        TravelTime.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        duration.writeToParcel(parcel, flags)
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            price.writeToParcel(parcel, flags)
        }
        parcel.writeInt(legs.size)
        legs.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(type)
        arrival.writeToParcel(parcel, flags)
    }

    @Keep
    data class Price(val amount: String, val currency: String) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(amount)
            parcel.writeString(currency)
        }

        override fun describeContents(): Int {
            return 0
        }

        @Keep
        companion object CREATOR : Parcelable.Creator<Price> {
            override fun createFromParcel(parcel: Parcel): Price {
                return Price(parcel)
            }

            override fun newArray(size: Int): Array<Price?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class TravelTime(val scheduledTime: OffsetDateTime, val actualTime : OffsetDateTime?) : Parcelable {
        /**
         * Both times are read back as Serializable objects; a null actualTime round-trips as null,
         * while a null scheduledTime fails the cast.
         */
        constructor(parcel: Parcel) : this(
            parcel.readSerializable() as OffsetDateTime,
            parcel.readSerializable() as OffsetDateTime?) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(scheduledTime)
            parcel.writeSerializable(actualTime)
        }

        override fun describeContents(): Int {
            return 0
        }

        @Keep
        companion object CREATOR : Parcelable.Creator<TravelTime> {
            override fun createFromParcel(parcel: Parcel): TravelTime {
                return TravelTime(parcel)
            }

            override fun newArray(size: Int): Array<TravelTime?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TripBody> {
        override fun createFromParcel(parcel: Parcel): TripBody {
            return TripBody(parcel)
        }

        override fun newArray(size: Int): Array<TripBody?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Only the duration's numeric value is passed on, as a string; its unit is not consulted.
     */
    fun toSuccessTripSearchResult(app: Application): TripSearchResult.Success {
        // Uses the currency's symbol when Currency.getInstance accepts the code; an unrecognised
        // code throws inside runCatching and the raw code is kept, so "XYZ" stays "XYZ". No price
        // gives an empty prefix.
        val formattedPrice = price?.currency?.let {
            runCatching { Currency.getInstance(it) }.getOrNull()?.symbol ?: it
        } ?: ""

        val formattedDuration =
            formattedDuration(app, duration.value.toString())

        val formattedPrice1 = if(!price?.amount.isNullOrBlank() && price?.amount?.toDouble() != 0.0) {
            val price = price!!.amount!!.toDouble()
            // Appends the amount with two decimals, so "12.5" with code "XYZ" becomes "XYZ12.50";
            // the decimal separator follows the default locale.
            formattedPrice + DecimalFormat("#0.00").format(price)
        } else {
            "-"
        }

        return TripSearchResult.Success(
            formattedDuration,
            formattedPrice1,
        )
    }
}
