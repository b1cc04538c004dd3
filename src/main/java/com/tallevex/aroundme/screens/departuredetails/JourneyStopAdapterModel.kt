/*
 * Base list row holding a stable id, the wrapped stop, a previous flag and a view type number.
 */
package com.tallevex.aroundme.screens.departuredetails

open class JourneyStopAdapterModel(
    open val id: Int,
    open val journeyStop: JourneyStop,
    open val isPrevious: Boolean,
    open val itemViewType: Int
)
