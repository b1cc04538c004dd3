/*
 * Groups a route request's inputs; via alone defaults to null, while nullable departure and
 * arrival must still be passed.
 */
package com.meltarel.publictransport.tracking

import com.cynenix.data.Place
import org.threeten.bp.OffsetDateTime

data class RequestParameters(
		val modalityTab: String,
		val start: Place,
		val end: Place,
		val via: Place? = null,
		val departure: OffsetDateTime?,
		val arrival: OffsetDateTime?,
		val isTimePickerSettingArrival: Boolean
)
