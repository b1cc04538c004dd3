/*
 * Builds the trip summary string. TripTimeFormatter formats the start time and the duration, and
 * the results go into one string resource.
 */
package com.cynenix.publictransport.screens.trip.detail.usecases

import android.content.res.Resources
import com.cynenix.publictransport.R
import com.cynenix.publictransport.screens.trip.formatter.TripTimeFormatter
import org.threeten.bp.Duration
import org.threeten.bp.OffsetDateTime

class GetTripDetailsSummaryUseCaseImpl(
    private val tripTimeFormatter: TripTimeFormatter,
    private val resources: Resources
) : GetTripDetailsSummaryUseCase {
    /**
     * Fills the resource placeholders in this order: short weekday, date, full-text duration, then
     * the raw transit count. The resource's format arguments must match this order and these
     * types.
     */
    override fun resolveMessage(
        startDateTime: OffsetDateTime,
        duration: Duration,
        transitCount: Int
    ): String = resources.getString(
        R.string.mmp_search_journeyDetails_header_summary_text,
        tripTimeFormatter.formatTripDayOfWeekShort(startDateTime),
        tripTimeFormatter.formatTripDate(startDateTime),
        tripTimeFormatter.formatTripDurationFullText(
            duration
        ),
        transitCount
    )
}
