/*
 * Declares three rendering hooks for a moped vehicle: detail text, vehicle state and the
 * navigate-to row, each given the target widget and the vehicle model.
 */
package com.meltarel.mopedsharing.ui.renderer

import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.theme.widget.ThemeFullMspPanelSharing
import com.cynenix.theme.widget.ThemeMultiLineListItem

interface MopedRenderer {

    fun renderVehicleDetail(mspPanel: ThemeFullMspPanelSharing, detailVehicleModel: DetailVehicleModel)

    fun renderVehicleState(mspPanel: ThemeFullMspPanelSharing, detailVehicleModel: DetailVehicleModel)

    fun renderNavigateToView(navigateView: ThemeMultiLineListItem, detailVehicleModel: DetailVehicleModel)
}
