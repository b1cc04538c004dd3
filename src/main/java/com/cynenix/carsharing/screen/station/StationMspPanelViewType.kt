/*
 * Binds the station summary panel: a fixed title string, the station name, and availability and
 * capacity texts produced by the station renderer. When the station has an image URL, Picasso
 * loads it into the panel's secondary image, scaled to fit within dimension-resource bounds. The
 * stable id follows the station id's hash, so rebuilding for the same station keeps the same id; a
 * null id falls back to randomStableId.
 */
package com.cynenix.carsharing.screen.station

import androidx.annotation.RestrictTo
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.carsharing.R
import com.cynenix.carsharing.ui.renderer.StationRenderer
import com.cynenix.sharingmsp.model.DetailStationModel
import com.cynenix.theme.getString
import com.cynenix.theme.widget.ThemeFullMspPanelSharing
import com.cynenix.ui.adapter.SimpleRecyclerViewHolder
import com.cynenix.ui.adapter.ViewType
import com.squareup.picasso.Picasso

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class StationMspPanelViewType(
    private val detailStationModel: DetailStationModel,
    private val stationRenderer: StationRenderer
) : ViewType {

    override val stableId by lazy(LazyThreadSafetyMode.NONE) {
        // A station id present yields its hashCode widened to Long; a null id falls back to a
        // per-instance id from randomStableId.
        detailStationModel.id?.hashCode()?.toLong() ?: randomStableId()
    }

    override val viewType by lazy(LazyThreadSafetyMode.NONE) { StationAdapter.INDEX_STATION_MSP_PANEL }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        ((holder as SimpleRecyclerViewHolder<*>).view as ThemeFullMspPanelSharing).apply {
            primaryTitle = getString(R.string.msp_car_sharing_station_detail_title)
            primaryLabel = detailStationModel.name
            secondaryTextPrimary = stationRenderer.renderAvailableVehicles(detailStationModel)
            secondaryTextSecondary = stationRenderer.renderTotalCapacity(detailStationModel)
            // The image is requested only when both the view's resources and the station's
            // imageUrl are non-null.
            context?.resources?.let { resources ->
                with(detailStationModel) {
                    // centerInside with resize scales the image to fit within the width by height
                    // box while keeping its aspect ratio.
                    imageUrl?.let { internalImageUrl ->
                        Picasso.get()
                            .load(internalImageUrl)
                            .centerInside()
                            .resize(
                                resources.getDimensionPixelSize(R.dimen.msp_template_msp_panel_secondary_view_image_width),
                                resources.getDimensionPixelSize(R.dimen.msp_template_msp_panel_secondary_view_image_height)
                            )
                            .into(secondaryImageView)
                    }
                }
            }
            // Marks the panel view with a fixed string tag.
            tag = "ThemeMspPanel"
        }
    }
}
