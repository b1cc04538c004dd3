/*
 * Picks the actual time of a trip time when present, otherwise the scheduled time.
 */
package com.cynenix.publictransport.screens.trip.formatter

import com.meltarel.publictransport.model.api.TripTimeInfo
import org.threeten.bp.OffsetDateTime

internal fun TripTimeInfo.toDateTime(): OffsetDateTime = (this.actualTime ?: this.scheduledTime).toOffsetDateTime()
