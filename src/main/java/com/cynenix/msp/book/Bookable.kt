/*
 * Provider adapter the booking SDK looks up by ID to unpack bookings into items.
 */
package com.cynenix.msp.book

import com.cynenix.msp.book.active.ActiveBookItem
import com.cynenix.msp.book.active.ActiveBooking
import com.cynenix.msp.book.model.ActiveBookError

interface Bookable {

	fun getActiveBookingItemType(): Class<out ActiveBooking>

	/**
	 * Returns the ID of the MSP
	 */
	fun providerId(): String
	fun getBookItems(activeBooking: ActiveBooking): List<ActiveBookItem>

	/**
	 * Null, the default, makes the SDK report a generic unknown error instead.
	 */
	fun handleError(error: ActiveBookError): String? {
		return null
	}
}
