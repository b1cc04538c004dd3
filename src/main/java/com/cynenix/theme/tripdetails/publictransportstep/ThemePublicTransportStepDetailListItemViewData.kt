/*
 * Immutable bundle of what a step row shows: origin and destination with platforms and times, line
 * badge colours, intermediate stops, duration texts and cancellation state.
 */
package com.cynenix.theme.tripdetails.publictransportstep

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.cynenix.theme.widget.ThemeMessageLevel

/**
 * Private properties such as destinationPlatformText and warningDrawable have no getter outside
 * this class but still take part in equals, hashCode, toString and copy, and intermediateStopsSize
 * is stored apart from the list's own size.
 */
public data class ThemePublicTransportStepDetailListItemViewData(
    val originName: String,
    val originPlatformText: String,
    val originThemeTripUiTimeInfo: ThemeTripUiTimeInfo,
    val destinationName: String,
    private val destinationPlatformText: String,
    val destinationThemeTripUiTimeInfo: ThemeTripUiTimeInfo,
    val headSign: String,
    val lineIconText: String,
    @ColorInt val lineBackgroundColor: Int,
    @ColorInt val lineIconTextColor: Int,
    val intermediateStopsSize: Int,
    val intermediateStopsSummary: String,
    val formattedDurationText: String,
    val iconUrl: String,
    val themeIntermediateStops: List<ThemeIntermediateStop>,
    val skippedText: CharSequence,
    val isCanceled: Boolean,
    val messageLevel: ThemeMessageLevel.MessageLevel,
    @DrawableRes private val warningDrawable: Int,
    val durationDescription: String,
    val modalityType: String
)
