package com.cynenix.clock

/**
 * Source of the current time, in milliseconds since the epoch.
 */
interface Clock {

    /**
     * Implementations return epoch milliseconds, comparable with System.currentTimeMillis().
     */
    fun time(): Long
}
