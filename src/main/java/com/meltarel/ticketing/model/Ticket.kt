/*
 * Models a ticket as an id, an authority and its TicketData, turned into JSON by a generated Moshi
 * adapter and written to an Android Parcel by hand. The Parcel constructor reads the fields in the
 * same order writeToParcel writes them, so the two must change together. Extension functions turn
 * a ticket into Product and TrackingProperties values. They prefer the tracking data stored with
 * the ticket and otherwise build fields from the list item and meta.
 */
package com.meltarel.ticketing.model

import android.os.Parcel
import android.os.Parcelable
import com.cynenix.msp.book.model.TrackingProperties
import com.squareup.moshi.JsonClass
import unnamed.Product

@JsonClass(generateAdapter = true)
data class Ticket(
        val id: String,
        val authority: String,
        val data: TicketData
) : Parcelable {
    /**
     * Each read uses !!, so a parcel that holds a null string or null data fails with a
     * NullPointerException.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readParcelable<TicketData>(Ticket::class.java.classLoader)!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(authority)
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Ticket> = object : Parcelable.Creator<Ticket> {
            override fun createFromParcel(parcel: Parcel): Ticket {
                return Ticket(parcel)
            }

            override fun newArray(size: Int): Array<Ticket?> {
                return arrayOfNulls(size)
            }
        }
    }
}

internal fun Ticket.toProduct(index: Int): Product {
	val trackingProperties = data.trackingProperties
	// The else branch fills only the fields it can get from the ticket itself; dates become epoch
	// milliseconds, and a null validUntil leaves validTo null.
	return if (trackingProperties != null) {
		Product(
			authority = trackingProperties.authority,
			currency = trackingProperties.currency,
			isSubscription = trackingProperties.isSubscription,
			listRank = index.toLong(),
			modality = trackingProperties.modality,
			partner = trackingProperties.partner,
			priceEUR = trackingProperties.priceEUR,
			priceOriginal = trackingProperties.priceOriginal,
			productName = trackingProperties.productName,
			sku = trackingProperties.sku,
			validFrom = trackingProperties.validFrom,
			validTo = trackingProperties.validTo,
			vehicleId = trackingProperties.vehicleId,
			vehicleType = trackingProperties.vehicleType
		)
	} else {
		Product(
			authority = authority,
			isSubscription = isSubscription(),
			productName = data.ticketListItem.ticketType,
			validFrom = data.ticketListItem.validFrom.toInstant().toEpochMilli(),
			validTo = data.ticketListItem.validUntil?.toInstant()?.toEpochMilli(),
		)
	}
}

internal fun Ticket.isSubscription(): Boolean {
	// A ticket counts as a subscription exactly when its meta has a non-null subscriptionId.
	return data.meta.subscriptionId != null
}

internal fun Ticket.toTrackingProperties(): TrackingProperties {
	// Builds the same fields as the else branch of toProduct when no stored tracking data exists.
	return data.trackingProperties
		?: TrackingProperties(
			authority = authority,
			isSubscription = isSubscription(),
			productName = data.ticketListItem.ticketType,
			validFrom = data.ticketListItem.validFrom.toInstant().toEpochMilli(),
			validTo = data.ticketListItem.validUntil?.toInstant()?.toEpochMilli()
		)

}
