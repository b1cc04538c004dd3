/*
 * A callback through which station rows hand a tapped vehicle's configuration and detail model to
 * the host.
 */
package com.cynenix.carsharing.screen.root

import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.sharingmsp.model.DetailVehicleModel

public interface OnVehicleClickedListener {
    public fun clicked(config: MspConfiguration, detailVehicleModel: DetailVehicleModel)
}
