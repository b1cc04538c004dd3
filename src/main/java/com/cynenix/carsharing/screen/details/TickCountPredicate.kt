/*
 * Returns true for any count of -1 or more, including every non-negative count.
 */
package com.cynenix.carsharing.screen.details

internal class TickCountPredicate : suspend (Long) -> Boolean {
    override suspend fun invoke(count: Long) = count >= -1
}
