/*
 * Records every tracked event in an in-memory list shared through one singleton, and renders it as
 * indented text or as CSV rows until cleared.
 */
package com.cynenix.mobility.tracking

import javax.inject.Singleton
import javax.inject.Inject
import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracker

@Singleton
class DebugTrackingLibrary @Inject constructor() : EventTracker {

    override fun setUp() {
        // do nothing
    }

    private val trackingEvents: MutableList<EventRecord> = mutableListOf()

    override fun track(
        event: Event<*>,
    ) {
        trackingEvents += EventRecord(
            event = event.name,
            data = event.data,
        )
    }

    /**
     * Event "open" with data {a=1} gives "Event: open\n\ta 1\n". An empty list gives an empty
     * string.
     */
    fun asText(): String = trackingEvents.joinToString(separator = "") { trackingEvent ->
        val event = trackingEvent.event

        val formattedEventData = trackingEvent.data.map { (key, value) -> "\t$key $value\n" }
            .joinToString(separator = "")

        "Event: $event\n$formattedEventData"
    }

    /**
     * Each event becomes a header row followed by one row per data entry with an empty first
     * column, for example ,"a","1".
     */
    fun asCsv(): String = trackingEvents.joinToString(separator = "") { trackingEvent ->
        val event = trackingEvent.event

        val formattedEventData = trackingEvent.data.map { (key, value) -> ",\"$key\",\"$value\"\n" }
            .joinToString(separator = "")

        "\"Event\",\"$event\",\n$formattedEventData"
    }

    fun clear() {
        trackingEvents.clear()
    }

    class EventRecord(
        val event: String?,
        val data: Map<String, Any?>,
    )
}
