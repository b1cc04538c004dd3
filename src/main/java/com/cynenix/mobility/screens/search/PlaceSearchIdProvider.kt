/*
 * Returns a new random UUID string on each invocation.
 */
package com.cynenix.mobility.screens.search

import java.util.UUID

internal object PlaceSearchIdProvider : () -> String {
    override fun invoke(): String {
        return UUID.randomUUID().toString()
    }
}
