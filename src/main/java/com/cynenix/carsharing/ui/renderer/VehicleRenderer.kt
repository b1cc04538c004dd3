/*
 * Library-internal contract for vehicle detail rendering, implemented by RealVehicleRenderer.
 * renderLabel and renderDistance return text, while the remaining methods write directly into the
 * sharing panel, the navigate list item or the information view passed in.
 */
package com.cynenix.carsharing.ui.renderer

import androidx.annotation.RestrictTo
import com.cynenix.carsharing.screen.details.ReservationState
import com.cynenix.search.model.Walk
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.theme.widget.ThemeFullMspPanelSharing
import com.cynenix.theme.widget.ThemeMultiLineListItem
import com.cynenix.ui.MspTemplateInformationView

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal interface VehicleRenderer {

    fun renderLabel(detailVehicleModel: DetailVehicleModel): String
    fun renderDistance(walk: Walk): String
    fun renderVehicleDetail(
        mspPanel: ThemeFullMspPanelSharing,
        detailVehicleModel: DetailVehicleModel
    )
    /**
     * In RealVehicleRenderer this may overwrite the panel's second-row texts for Unreserved, so it
     * is meant to run after renderVehicleDetail has filled the panel.
     */
    fun renderVehicleState(mspPanel: ThemeFullMspPanelSharing,state: ReservationState, detailVehicleModel: DetailVehicleModel)
    fun renderNavigateToView(navigateView: ThemeMultiLineListItem, detailVehicleModel: DetailVehicleModel)
    fun renderInfoPanel(informationView: MspTemplateInformationView, detailVehicleModel: DetailVehicleModel)
}
