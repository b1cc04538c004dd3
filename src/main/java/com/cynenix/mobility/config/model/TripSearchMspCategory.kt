/*
 * An immutable value that pairs a category item with its trip searchable and optional MSP
 * configurations.
 */
package com.cynenix.mobility.config.model

import androidx.annotation.Keep
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.search.trip.TripSearchable

@Keep
data class TripSearchMspCategory(
    val categoryItem: MspCategoryItem,
    val tripSearchable: TripSearchable,
    val mspConfigs: List<MspConfiguration>?
)
