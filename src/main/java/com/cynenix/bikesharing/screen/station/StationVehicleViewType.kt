/*
 * Defines a clickable vehicle row for a station. VehicleRenderer supplies the label, while
 * StationRenderer supplies the description and loads the image. Clicks are forwarded to
 * OnVehicleClickedListener together with this row's model.
 */
package com.cynenix.bikesharing.screen.station

import androidx.recyclerview.widget.RecyclerView
import com.cynenix.bikesharing.ui.StationRenderer
import com.cynenix.bikesharing.ui.VehicleRenderer
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.theme.widget.ThemeMultiLineListItem
import com.cynenix.ui.adapter.SimpleRecyclerViewHolder
import com.cynenix.ui.adapter.ViewType
import kotlin.LazyThreadSafetyMode

class StationVehicleViewType constructor(
	private val detailVehicleModel: DetailVehicleModel,
	private val stationRenderer: StationRenderer,
	private val vehicleRenderer: VehicleRenderer,
	private val onVehicleClickedListener: OnVehicleClickedListener
) : ViewType {
	/**
	 * requireNotNull throws IllegalArgumentException on first read if the vehicle id is null.
	 * Unlike the panel row, there is no fallback id.
	 */
	override val stableId: Long by lazy(LazyThreadSafetyMode.NONE) { requireNotNull(detailVehicleModel.id).hashCode().toLong() }
	override val viewType: Int by lazy(LazyThreadSafetyMode.NONE) { 2 }

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// Throws ClassCastException unless the holder wraps a ThemeMultiLineListItem.
		val view = (holder as SimpleRecyclerViewHolder<*>).view as ThemeMultiLineListItem
		view.primaryText = vehicleRenderer.renderLabel(detailVehicleModel)
		view.secondaryText = stationRenderer.renderVehicleDescription(detailVehicleModel)
		// The listener is replaced on every bind, so a recycled view reports the model it
		// currently shows.
		view.setOnClickListener { onVehicleClickedListener.clicked(detailVehicleModel) }
		stationRenderer.renderVehicleImage(detailVehicleModel, view.imageView)
	}
}
