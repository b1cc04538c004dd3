/*
 * Picks a leg's breadcrumb icon URL, falling back to its general icon URL.
 */
@file:JvmName("VehicleAdapterKt")

package com.cynenix.publictransport.screens.trip.connections

import com.cynenix.publictransport.screens.trip.models.ui.UILegIconUrl

internal fun UILegIconUrl.getBreadcrumbIconUrl() = breadcrumbIconUrl ?: iconUrl
