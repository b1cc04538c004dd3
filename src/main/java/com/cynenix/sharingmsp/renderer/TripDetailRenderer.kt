/*
 * Declares the rendering contract for a vehicle detail screen: each method takes a theme widget
 * plus a DetailVehicleModel and fills that widget, and two of them also receive a click callback
 * to attach.
 */
package com.cynenix.sharingmsp.renderer

import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.theme.widget.ThemeFullMspPanelSharing
import com.cynenix.theme.widget.ThemeMultiLineListItem
import com.cynenix.ui.MspTemplateInformationView

interface TripDetailRenderer {
    fun renderVehicleDetail(
        mspPanel: ThemeFullMspPanelSharing,
        detailVehicleModel: DetailVehicleModel,
        rentClickListener: () -> Unit
    )

    fun renderInfoPanel(
        informationView: MspTemplateInformationView,
        detailVehicleModel: DetailVehicleModel
    )

    fun renderNavigateToView(
        navigateView: ThemeMultiLineListItem,
        detailVehicleModel: DetailVehicleModel,
        clickCallback: () -> Unit
    )
}
