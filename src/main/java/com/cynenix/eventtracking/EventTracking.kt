package com.cynenix.eventtracking

import androidx.annotation.CheckResult

// tag::event_tracking_interface[]
/**
 * An interface to wrap several analytic libraries.
 */
// end::event_tracking_interface[]
// tag::event_tracking_constructor[]
class EventTracking private constructor(private val trackers: Set<EventTracker>) {
// end::event_tracking_constructor[]

    // tag::enabled[]
    private var enabled = true

    // end::enabled[]

    // tag::event_tracking_companion[]
    companion object {

        /**
         * Starts with no trackers, so events sent before the builder's setup are buffered in
         * savedEvents instead of dropped.
         */
        private var instance = EventTracking(HashSet())
        private val savedEvents = mutableListOf<Event<*>>()

        /**
         * Tracks the given event to all libraries that were set.
         */
        fun trackEvent(event: Event<*>) = with(instance) {
            // A disabled tracker drops events outright; they are neither sent nor buffered.
            if (enabled) {
                if (trackers.isEmpty()) {
                    savedEvents.add(event)

                } else
                    trackers.forEach { it.track(event) }
            }
        }

        /**
         * @return An instance of [Builder] to register libraries.
         */
        @CheckResult
        fun create() = Builder()

        /**
         * Re-enabling calls setUp on every tracker again, so setUp may run more than once per
         * tracker.
         */
        fun setEnabled(value: Boolean) = with(instance) {
            enabled = value
            if (value) trackers.forEach { it.setUp() }
        }
    }
    // end::event_tracking_companion[]

    // tag::builder[]
    /**
     * A builder class for [EventTracking].
     *
     * With the builder you can register analytics libraries to be notified of events that
     * happen in this app and the values of interest.
     * Provides methods to add several libraries via [with].
     * To finalize adding libraries you have to call the method [setup].
     */
    class Builder internal constructor() {

        private val libs = hashSetOf<EventTracker>()

        /**
         * Add event tracker for analytics libraries.
         */
        @CheckResult
        fun with(eventTracker: EventTracker) = apply { libs.add(eventTracker) }

        /**
         * Replaces the shared instance; a second setup discards the earlier trackers. The set is
         * shared with this builder, so later with calls still add to it.
         */
        fun setup(isTrackingConsented: Boolean) {
            instance = EventTracking(libs)
            instance.enabled = isTrackingConsented
            if (isTrackingConsented) instance.trackers.forEach { it.setUp() }

            // Buffered events are replayed only when tracking is consented, and the buffer is
            // cleared afterwards either way.
            if (savedEvents.isNotEmpty()) {
                if (isTrackingConsented) savedEvents.forEach { event -> instance.trackers.forEach { it.track(event) } }
                savedEvents.clear()
            }
        }

    }
    // end::builder[]
// tag::event_tracking_constructor[]
}
// end::event_tracking_constructor[]
