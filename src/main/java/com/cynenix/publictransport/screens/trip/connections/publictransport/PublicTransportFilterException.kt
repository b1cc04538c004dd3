/*
 * The exception message defaults to a fixed text, and callers may pass another one or null.
 */
package com.cynenix.publictransport.screens.trip.connections.publictransport

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class PublicTransportFilterException (override val message : String? = "Public transport filter active") : Exception()
