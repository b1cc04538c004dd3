/*
 * Holds the display fields of one ticket list entry, which can be passed as a Parcelable and read
 * or written as JSON through Moshi. writeToParcel and createFromParcel must keep the same field
 * order, because the parcel stores values by position only.
 */
package com.meltarel.ticketing.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class TicketListItemContent(
		val ticketType: String,
		val ticketTariff: String?,
		val startStation: String?,
		val endStation: String?,
		val validFrom: OffsetDateTime,
		val validUntil: OffsetDateTime? = null,
		val expiresAt: OffsetDateTime? = null
) : Parcelable {

	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
		writeString(ticketType)
		writeString(ticketTariff)
		writeString(startStation)
		writeString(endStation)
		writeSerializable(validFrom)
		writeSerializable(validUntil)
		writeSerializable(expiresAt)
	}

	companion object CREATOR : Parcelable.Creator<TicketListItemContent> {

		/**
		 * Only ticketType is asserted non-null on read. The three timestamps come back through
		 * Java serialization, and validUntil and expiresAt are cast as possibly null.
		 */
		override fun createFromParcel(parcel: Parcel) = with(parcel) {
			TicketListItemContent(
					readString()!!,
					readString(),
					readString(),
					readString(),
					readSerializable() as OffsetDateTime,
					readSerializable() as OffsetDateTime?,
					readSerializable() as OffsetDateTime?,
			)
		}

		override fun newArray(size: Int) = arrayOfNulls<TicketListItemContent>(size)
	}
}
