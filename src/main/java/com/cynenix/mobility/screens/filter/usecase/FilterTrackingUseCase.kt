/*
 * Exposes the analytics tracker for filter screens, switched by setOrigin.
 */
package com.cynenix.mobility.screens.filter.usecase

import com.cynenix.mobility.analyticstracking.FilterAnalyticsTracker

interface FilterTrackingUseCase {
    val filterTracker: FilterAnalyticsTracker
    fun setOrigin(origin: Origin)
}
