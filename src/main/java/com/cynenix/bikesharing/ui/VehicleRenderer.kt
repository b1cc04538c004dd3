/*
 * Contract for presenting a vehicle: two methods fill theme widgets in place (the detail panel and
 * the navigate-to item), and two return strings for a walk's distance and the vehicle label.
 */
package com.cynenix.bikesharing.ui

import com.cynenix.search.model.Walk
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.theme.widget.ThemeFullMspPanelSharing
import com.cynenix.theme.widget.ThemeMultiLineListItem

interface VehicleRenderer {

    fun renderVehicleDetail(mspPanel: ThemeFullMspPanelSharing, detailVehicleModel: DetailVehicleModel)

    fun renderDistance(walk: Walk): String

    fun renderLabel(detailVehicleModel: DetailVehicleModel): String

    fun renderNavigateToView(navigateView: ThemeMultiLineListItem, detailVehicleModel: DetailVehicleModel)
}
