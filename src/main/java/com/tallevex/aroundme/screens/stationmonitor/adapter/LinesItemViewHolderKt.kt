/*
 * Marks a departure as past once the system clock passes its scheduled time.
 */
@file:JvmName("LinesItemViewHolderKt")

package com.tallevex.aroundme.screens.stationmonitor.adapter

import com.tallevex.aroundme.models.DepartureItem
import org.threeten.bp.OffsetDateTime

internal fun DepartureItem.isPast() = OffsetDateTime.now().isAfter(time.scheduled)
