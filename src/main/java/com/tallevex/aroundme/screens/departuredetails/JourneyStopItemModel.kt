/*
 * Row model with view type 0 for a stop, carrying a publicly readable isSelectedStation flag. Its
 * id comes from Objects.hash over only the stop's id, name, arrival, departure and platform.
 * Toggling isPrevious or isSelectedStation, or changing passed or status, therefore keeps the id.
 * equals and hashCode take the full stop and both flags, so they still tell the two states apart.
 */
package com.tallevex.aroundme.screens.departuredetails

import java.util.Objects

class JourneyStopItemModel(
    override val journeyStop: JourneyStop,
    override val isPrevious: Boolean,
    val isSelectedStation: Boolean
) : JourneyStopAdapterModel(
    id = Objects.hash(journeyStop.id, journeyStop.name, journeyStop.arrival, journeyStop.departure, journeyStop.platform),
    journeyStop = journeyStop,
    isPrevious = isPrevious,
    itemViewType = 0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is JourneyStopItemModel) {
            return false
        }

        return journeyStop == other.journeyStop && isPrevious == other.isPrevious && isSelectedStation == other.isSelectedStation
    }

    override fun hashCode(): Int {
        var result = journeyStop.hashCode()
        result = 31 * result + (if (isPrevious) 1 else 0)
        result = 31 * result + (if (isSelectedStation) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "JourneyStopItemModel(journeyStop=$journeyStop, isPrevious=$isPrevious, isSelectedStation=$isSelectedStation)"
    }
}
