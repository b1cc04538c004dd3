/*
 * One analytics backend: setUp prepares it, track receives each event.
 */
package com.cynenix.eventtracking

interface EventTracker {

    fun setUp()

    fun track(event: Event<*>)
}
