/*
 * Holds debug and production Firebase application IDs plus an API key.
 */
package com.cynenix.msp.injection

data class MspFirebaseConfiguration(
    val debugApplicationId: String,
    val productionApplicationId: String,
    val apiKey: String
)
