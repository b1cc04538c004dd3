/*
 * Groups a category item with its map searchable and a nullable list of configurations.
 */
package com.cynenix.mobility.config.model

import androidx.annotation.Keep
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.search.map.MapSearchable

@Keep
data class MapMspCategory(
	val categoryItem: MspCategoryItem,
	val mapSearcheable: MapSearchable,
	val mspConfigs: List<MspConfiguration>?
)
