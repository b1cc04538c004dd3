/*
 * Converts a ConfigLocation into a map LatLng, keeping latitude then longitude.
 */
@file:JvmName("DefaultLocationConfigurationKt")

package com.cynenix.mobility.defaultlocation

import com.cynenix.mapabstraction.LatLng

internal fun ConfigLocation.toLatLng() = LatLng(latitude, longitude)
