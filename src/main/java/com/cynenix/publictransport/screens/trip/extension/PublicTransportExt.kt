/*
 * Maps a public transport leg's vehicle type to a readable modality name, mostly by reusing the
 * accessibility strings of the search-filter icons.
 */
package com.cynenix.publictransport.screens.trip.extension

import android.content.Context
import com.cynenix.publictransport.R
import com.cynenix.publictransport.screens.trip.models.ui.TripUILeg
import com.cynenix.publictransport.screens.trip.models.ui.UILegLine

/**
 * Several vehicle types share one label, so the result cannot be mapped back to a single type.
 */
fun TripUILeg.PublicTransportUILeg.getModalityName(context: Context): String {
    return when (uiLegLine.vehicle) {
        UILegLine.UILegLineVehicleType.BUS -> context.getString(R.string.mi_a11y_search_searchFilter_icon_bus)
        UILegLine.UILegLineVehicleType.TRAM -> context.getString(R.string.mi_a11y_search_searchFilter_icon_tram)
        UILegLine.UILegLineVehicleType.CABLE_CAR -> context.getString(R.string.mi_a11y_search_searchFilter_icon_cableCar)
        UILegLine.UILegLineVehicleType.FERRY -> context.getString(R.string.mi_a11y_search_searchFilter_icon_ferry)
        UILegLine.UILegLineVehicleType.COG_WHEEL_RAIL -> context.getString(R.string.mi_a11y_search_searchFilter_icon_cogwheelRailway)
        UILegLine.UILegLineVehicleType.REGIONAL_RAIL -> context.getString(R.string.mi_a11y_search_searchFilter_icon_rBahn)
        UILegLine.UILegLineVehicleType.URBAN_RAIL -> context.getString(R.string.mi_a11y_search_searchFilter_icon_sBahn)
        UILegLine.UILegLineVehicleType.METRO -> context.getString(R.string.mi_a11y_search_searchFilter_icon_uBahn)
        // RAIL and LONG_DISTANCE_RAIL both resolve to the train string, and INTERCITY_BUS below
        // resolves to the bus string.
        UILegLine.UILegLineVehicleType.RAIL -> context.getString(R.string.mi_a11y_search_searchFilter_icon_train)
        UILegLine.UILegLineVehicleType.LONG_DISTANCE_RAIL -> context.getString(R.string.mi_a11y_search_searchFilter_icon_train)
        UILegLine.UILegLineVehicleType.INTERCITY_BUS -> context.getString(R.string.mi_a11y_search_searchFilter_icon_bus)
        // UNKNOWN yields an empty string. A type not listed here falls back to its enum name with
        // underscores turned into spaces, so a constant named AB_CD would read AB CD.
        UILegLine.UILegLineVehicleType.UNKNOWN -> ""
        else -> uiLegLine.vehicle.name.replace("_", " ")
    }
}
