/*
 * Turns modality filter options into ModalityFilterGroup lists and derives the filter message and
 * ModalityFilterState from those groups. Each option id holds comma-separated routing vehicle
 * types, which are mapped to transit type names. toTransitVehicleType and toRoutingVehicleType are
 * mirror mappings, so values can move between the two vocabularies.
 */
package com.tallevex.aroundme.extension

import android.content.res.Resources
import com.meltarel.filter.model.FilterOption
import com.meltarel.publictransport.model.api.VehicleType
import com.cynenix.themecompose.components.stationmonitor.model.ModalityFilterInfo
import com.cynenix.themecompose.components.stationmonitor.model.ModalityFilterState
import com.tallevex.aroundme.R
import com.tallevex.aroundme.models.ModalityFilterGroup
import java.util.Locale

fun FilterOption.ModalityFilterOption.toModalityFilterGroup(): List<ModalityFilterGroup> {
    // Each item id is split on commas and each part is mapped, so "metro,bus" yields ["SUBWAY",
    // "BUS"] and an unknown part such as "xyz" becomes "OTHER".
    return modalityFilterItems.mapNotNull { item ->
        val modalities = item.id.split(",")
            .mapNotNull { modality -> toTransitVehicleType(modality) }
            .takeIf { types -> types.isNotEmpty() }
            ?: return@mapNotNull null

        // The group id prefers accessibilityId and falls back to alternativeId only when it is
        // null.
        val filterId = item.accessibilityId ?: item.alternativeId

        ModalityFilterGroup(
            id = filterId,
            name = item.displayName.getLocalizedName(Locale.getDefault()),
            vehicleTypes = modalities,
            activeIconUrl = item.activeIconUrl,
            inactiveIconUrl = item.inactiveIconUrl,
            isActive = item.isChecked
        )
    }
}

/**
 * Input is uppercased first, so "Metro" and "METRO" both give "SUBWAY". Only METRO,
 * LONG_DISTANCE_RAIL and SHARE_TAXI are renamed.
 */
private fun toTransitVehicleType(routingVehicleType: String): String {
    val vehicleType = routingVehicleType.uppercase()
    return when (vehicleType) {
        VehicleType.METRO.name -> "SUBWAY"
        VehicleType.TRAM.name -> "TRAM"
        VehicleType.RAIL.name -> "RAIL"
        VehicleType.URBAN_RAIL.name -> "URBAN_RAIL"
        VehicleType.REGIONAL_RAIL.name -> "REGIONAL_RAIL"
        VehicleType.LONG_DISTANCE_RAIL.name -> "INTER_REGIONAL_RAIL"
        VehicleType.HIGH_SPEED_RAIL.name -> "HIGH_SPEED_RAIL"
        VehicleType.BUS.name -> "BUS"
        VehicleType.SHARE_TAXI.name -> "TAXI"
        VehicleType.CABLE_CAR.name -> "CABLE_CAR"
        VehicleType.FERRY.name -> "FERRY"
        else -> "OTHER"
    }
}

/**
 * Inverse of toTransitVehicleType: "INTER_REGIONAL_RAIL" returns LONG_DISTANCE_RAIL's name, and
 * any unknown string returns OTHER's name.
 */
fun toRoutingVehicleType(transitVehicleType: String): String {
    val type = transitVehicleType.uppercase()

    return when (type) {
        "SUBWAY" -> VehicleType.METRO.name
        "TRAM" -> VehicleType.TRAM.name
        "RAIL" -> VehicleType.RAIL.name
        "URBAN_RAIL" -> VehicleType.URBAN_RAIL.name
        "REGIONAL_RAIL" -> VehicleType.REGIONAL_RAIL.name
        "INTER_REGIONAL_RAIL" -> VehicleType.LONG_DISTANCE_RAIL.name
        "HIGH_SPEED_RAIL" -> VehicleType.HIGH_SPEED_RAIL.name
        "BUS" -> VehicleType.BUS.name
        "TAXI" -> VehicleType.SHARE_TAXI.name
        "CABLE_CAR" -> VehicleType.CABLE_CAR.name
        "FERRY" -> VehicleType.FERRY.name
        else -> VehicleType.OTHER.name
    }
}

/**
 * True for an empty list, because none finds no inactive group.
 */
fun List<ModalityFilterGroup>.isAllFiltersActive(): Boolean = none { item -> !item.isActive }

/**
 * True when the group with filterId is active and every other group is inactive. If no group has
 * that id, it holds only when none are active.
 */
fun List<ModalityFilterGroup>.isOnlyTargetFilterActive(filterId: String): Boolean {
    return all { filter ->
        if (filter.id == filterId) {
            filter.isActive
        } else {
            !filter.isActive
        }
    }
}

fun List<ModalityFilterGroup>.activeFilters(): List<ModalityFilterGroup> = filter { it.isActive }

/**
 * When some groups are inactive, the active names are joined with ", " into the "only" string, for
 * example "Bus, Tram". When none are active, the joined text is empty.
 */
fun List<ModalityFilterGroup>.toFilterMessage(resources: Resources): String {
    return if (isAllFiltersActive()) {
        resources.getString(R.string.mmp_search_filter_allFilters)
    } else {
        resources.getString(
            R.string.mmp_search_filter_only,
            this.activeFilters().joinToString(", ") { it.name })
    }
}

/**
 * Every filter uses its active icon URL whatever its state. The show-all control appears only when
 * at least one group is inactive.
 */
fun List<ModalityFilterGroup>.toModalityFilterState(resources: Resources): ModalityFilterState {
    return ModalityFilterState(
        modalityFilters = map {
            ModalityFilterInfo(
                id = it.id,
                name = it.name,
                url = it.activeIconUrl,
                isActive = it.isActive
            )
        },
        filterMessage = toFilterMessage(resources),
        showShowAll = !isAllFiltersActive(),
        showAllMessage = resources.getString(R.string.mmp_search_filter_allFilters),
    )
}
