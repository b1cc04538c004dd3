/*
 * Declares the rendering steps for a vehicle: filling the detail panel, the navigate list item and
 * the panel's primary button label.
 */
package com.cynenix.scootersharing.renderer

import androidx.annotation.RestrictTo

import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.theme.widget.ThemeFullMspPanelSharing
import com.cynenix.theme.widget.ThemeMultiLineListItem

/**
 * Only code in the same library may use this interface.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal interface VehicleRenderer {
    fun renderVehicleDetail(
        mspPanel: ThemeFullMspPanelSharing,
        detailVehicleModel: DetailVehicleModel
    )

    fun renderNavigateToView(
        navigateView: ThemeMultiLineListItem
    )

    fun renderPrimaryButtonLabel(
        mspPanel: ThemeFullMspPanelSharing,
        primaryButtonLabel: String?
    )
}
