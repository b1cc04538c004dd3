/*
 * Exposes a boolean status as a Flow for callers to collect.
 */
package com.cynenix.mapabstraction

import kotlinx.coroutines.flow.Flow

interface StatusChanges {
    val statusChanges: Flow<Boolean>
}
