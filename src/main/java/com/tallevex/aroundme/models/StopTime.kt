package com.tallevex.aroundme.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.threeten.bp.OffsetDateTime

/**
 * A stop's timetable time and, when the vehicle reports it, the real-time one.
 */
@Parcelize
data class StopTime(
    val scheduled: OffsetDateTime,
    val realtime: OffsetDateTime?
) : Parcelable
