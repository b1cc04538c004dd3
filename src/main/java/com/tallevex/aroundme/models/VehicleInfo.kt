/*
 * Holds a vehicle's display name and icon URL; @Keep protects it from code shrinking.
 */
package com.tallevex.aroundme.models

import androidx.annotation.Keep

@Keep
data class VehicleInfo(val name: String,
                       val iconUrl: String)
