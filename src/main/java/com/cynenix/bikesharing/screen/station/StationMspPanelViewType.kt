/*
 * Defines the top station panel row. Binding fills a ThemeFullMspPanelSharing with a fixed title,
 * the station name, the vehicle and capacity text from StationRenderer, and an optional remote
 * image loaded through Picasso.
 */
package com.cynenix.bikesharing.screen.station

import androidx.annotation.RestrictTo
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.bikesharing.R
import com.cynenix.bikesharing.ui.StationRenderer
import com.cynenix.sharingmsp.model.DetailStationModel
import com.cynenix.theme.getString
import com.cynenix.theme.widget.ThemeFullMspPanelSharing
import com.cynenix.ui.adapter.SimpleRecyclerViewHolder
import com.cynenix.ui.adapter.ViewType
import com.squareup.picasso.Picasso
import kotlin.LazyThreadSafetyMode

@RestrictTo(RestrictTo.Scope.LIBRARY)
class StationMspPanelViewType constructor(
	private val detailStationModel: DetailStationModel,
	private val stationRenderer: StationRenderer
) : ViewType {

	/**
	 * Uses the hash of the station id when one exists. A null id falls back to randomStableId(),
	 * so that row's id is not tied to the station.
	 */
	override val stableId: Long by lazy(LazyThreadSafetyMode.NONE) { detailStationModel.id?.hashCode()?.toLong() ?: randomStableId() }
	override val viewType: Int by lazy(LazyThreadSafetyMode.NONE) { 0 }

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val view = (holder as SimpleRecyclerViewHolder<*>).view as ThemeFullMspPanelSharing
		view.primaryTitle = view.getString(R.string.nextbike_bottom_sheet_station_title)
		view.primaryLabel = detailStationModel.name
		// Both secondary texts are formatted by stationRenderer from the same model instance.
		view.secondaryTextPrimary = stationRenderer.renderAvailableVehicles(detailStationModel)
		view.secondaryTextSecondary = stationRenderer.renderTotalCapacity(detailStationModel)
		// The image is loaded only when resources are available and imageUrl is non-null.
		// Otherwise the image view is left as it was.
		val res = view.context?.resources
		if (res != null) {
			// centerInside combined with resize scales the image to fit inside the pixel box
			// defined by the two dimensions, keeping its aspect ratio.
			detailStationModel.imageUrl?.let { imageUrl ->
				Picasso.get()
					.load(imageUrl)
					.centerInside()
					.resize(
						res.getDimensionPixelSize(R.dimen.msp_template_msp_panel_secondary_view_image_width),
						res.getDimensionPixelSize(R.dimen.msp_template_msp_panel_secondary_view_image_height)
					).into(view.secondaryImageView)
			}
		}
		// Every bound panel receives the same constant tag, whatever the station data.
		view.tag = "ThemeMspPanel"
	}
}
