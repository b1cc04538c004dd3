/*
 * Row model with view type 2 for a stop, with a private selected station flag that only equality,
 * hashing and toString read. The id is hashed from the stop's id, name, arrival, departure and
 * platform. Two rows for the same stop and times therefore share an id even when isPrevious, the
 * flag or the stop's passed state differ. equals requires the exact class plus a matching stop and
 * matching flags.
 */
package com.tallevex.aroundme.screens.departuredetails

import java.util.Objects

class JourneyStopLastItemModel(
    override val journeyStop: JourneyStop,
    override val isPrevious: Boolean,
    private val isSelectedStation: Boolean
) : JourneyStopAdapterModel(
    id = Objects.hash(journeyStop.id, journeyStop.name, journeyStop.arrival, journeyStop.departure, journeyStop.platform),
    journeyStop = journeyStop,
    isPrevious = isPrevious,
    itemViewType = 2
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is JourneyStopLastItemModel) {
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
        return "JourneyStopLastItemModel(journeyStop=$journeyStop, isPrevious=$isPrevious, isSelectedStation=$isSelectedStation)"
    }
}
