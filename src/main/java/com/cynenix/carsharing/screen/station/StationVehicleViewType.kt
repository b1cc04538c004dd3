/*
 * Binds one vehicle of a station into a recycler list row. The row's stable id comes from the
 * vehicle's id. The row is a themed multi-line item whose two texts and image are produced by the
 * renderers, and a click hands the configuration and vehicle to the listener.
 */
package com.cynenix.carsharing.screen.station

import androidx.annotation.RestrictTo
import androidx.recyclerview.widget.RecyclerView

import com.cynenix.carsharing.screen.root.OnVehicleClickedListener
import com.cynenix.carsharing.ui.renderer.StationRenderer
import com.cynenix.carsharing.ui.renderer.VehicleRenderer
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.theme.widget.ThemeMultiLineListItem
import com.cynenix.ui.adapter.SimpleRecyclerViewHolder
import com.cynenix.ui.adapter.ViewType

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class StationVehicleViewType(
        private val config: MspConfiguration,
        private val detailVehicleModel: DetailVehicleModel,
        private val stationRenderer: StationRenderer,
        private val vehicleRenderer: VehicleRenderer,
        private val onVehicleClickedListener: OnVehicleClickedListener
) : ViewType {

    /**
     * Computed once on first access, without locking. requireNotNull throws
     * IllegalArgumentException if the vehicle has no id. Two different ids can hash to the same
     * value.
     */
    override val stableId: Long by lazy(LazyThreadSafetyMode.NONE) {
        requireNotNull(detailVehicleModel.id).hashCode().toLong()
    }

    /**
     * Fixed at 2, so every row of this kind shares one view type and recycled holders are
     * interchangeable between vehicles.
     */
    override val viewType: Int by lazy(LazyThreadSafetyMode.NONE) {
        2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts assume the adapter built a SimpleRecyclerViewHolder wrapping a
        // ThemeMultiLineListItem for view type 2. Any other holder throws ClassCastException here.
        val multiLine = ((holder as SimpleRecyclerViewHolder<*>).view as ThemeMultiLineListItem).apply {

            primaryText = vehicleRenderer.renderLabel(detailVehicleModel)
            secondaryText = stationRenderer.renderVehicleDescription(detailVehicleModel)
            // Replaced on every bind, so a recycled row reports the vehicle it currently shows.
            setOnClickListener {
                onVehicleClickedListener.clicked(config, detailVehicleModel)
            }
        }
        // Runs after the apply block because it needs the bound row's imageView.
        stationRenderer.renderVehicleImage(detailVehicleModel, multiLine.imageView)
    }
}
