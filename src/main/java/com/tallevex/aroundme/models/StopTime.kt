package com.tallevex.aroundme.models

import android.os.Parcelable
import com.cynenix.theme.model.TimeStatus
import kotlinx.parcelize.Parcelize
import org.threeten.bp.OffsetDateTime

/**
 * A stop's timetable time and, when the vehicle reports it, the real-time one.
 */
@Parcelize
data class StopTime(
    val scheduled: OffsetDateTime,
    val realtime: OffsetDateTime?
) : Parcelable {

    /**
     * Punctuality of the real-time time against the timetable; SCHEDULED without a real-time time.
     */
    val text: TimeStatus
        get() = when {
            realtime == null -> TimeStatus.SCHEDULED
            realtime.isAfter(scheduled) -> TimeStatus.DELAYED
            realtime.isBefore(scheduled) -> TimeStatus.EARLY
            else -> TimeStatus.ON_TIME
        }
}
