/*
 * Provider id, type and description handed to PointConverter.toPoint.
 */
package com.cynenix.firebase.msp.model

data class PointConfiguration(
        val providerId: String = "",
        val providerType: String = "",
        val description: String = "",
)
