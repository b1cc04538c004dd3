/*
 * Row model with view type 1 for a stop, adding a selected station flag. The id hashes only the
 * stop's id, name, arrival, departure and platform, so it stays the same when passed, status,
 * icons, location or the flags change. equals and hashCode compare the whole stop and both flags,
 * so such a row keeps its id while counting as new contents.
 */
package com.tallevex.aroundme.screens.departuredetails

import java.util.Objects

class JourneyStopFirstItemModel(
    override val journeyStop: JourneyStop,
    override val isPrevious: Boolean,
    private val isSelectedStation: Boolean
) : JourneyStopAdapterModel(
    id = Objects.hash(journeyStop.id, journeyStop.name, journeyStop.arrival, journeyStop.departure, journeyStop.platform),
    journeyStop = journeyStop,
    isPrevious = isPrevious,
    itemViewType = 1
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is JourneyStopFirstItemModel) {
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
        return "JourneyStopFirstItemModel(journeyStop=$journeyStop, isPrevious=$isPrevious, isSelectedStation=$isSelectedStation)"
    }
}
