/*
 * Builds the station header texts and the vehicle description and image for station detail, as the
 * StationRenderer for this module. Counts are turned into localized plural strings, with a
 * fallback when the station gives no value. The description joins brand and model the same way the
 * trip detail renderer does. Images load through Picasso at the panel's secondary image size.
 * Usage is restricted to the library scope.
 */
package com.cynenix.carsharing.ui.renderer

import android.app.Application
import android.view.View
import android.widget.ImageView
import androidx.annotation.RestrictTo
import com.cynenix.carsharing.R
import com.cynenix.sharingmsp.model.DetailStationModel
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.squareup.picasso.Picasso
import javax.inject.Inject

@RestrictTo(RestrictTo.Scope.LIBRARY)
class RealStationRenderer @Inject constructor(private val application: Application): StationRenderer {

    /**
     * A null availableVehicles is rendered as the zero form of the plural, so a missing count
     * looks the same as no free cars.
     */
    override fun renderAvailableVehicles(detailStationModel: DetailStationModel) = detailStationModel.availableVehicles?.let {
        application.resources.getQuantityString(R.plurals.carsharing_bottom_sheet_station_header_free_cars,
                it, it)
    } ?: application.resources.getQuantityString(R.plurals.carsharing_bottom_sheet_station_header_free_cars, 0, 0)

    /**
     * The capacity is converted with toInt only to pick the plural form, while the original value
     * is passed as the format argument. A null capacity shows the unknown-capacity string instead.
     */
    override fun renderTotalCapacity(detailStationModel: DetailStationModel) = if (detailStationModel.totalCapacity != null)
        application.resources.getQuantityString(R.plurals.carsharing_bottom_sheet_station_header_total_capacity,
                requireNotNull(detailStationModel.totalCapacity).toInt(),
                detailStationModel.totalCapacity)
    else application.resources.getString(R.string.carsharing_bottom_sheet_station_detail_unknown_total_capacity)

    override fun renderVehicleDescription(detailVehicleModel: DetailVehicleModel): String {
        return "${detailVehicleModel.brand?.let { "$it " } ?: ""}${detailVehicleModel.model ?: ""}"
    }

    /**
     * Without a URL the image view is not touched, so its earlier visibility and image remain.
     * With a URL it is shown before loading and, since no callback is passed, stays visible even
     * if the load fails.
     */
    override fun renderVehicleImage(detailVehicleModel: DetailVehicleModel, imageView: ImageView) {
        detailVehicleModel.imageUrl?.let { url ->
            imageView.visibility = View.VISIBLE
            imageView.scaleType = ImageView.ScaleType.FIT_END
            Picasso.get().load(url)
                    .centerInside()
                    .resize(application.resources.getDimensionPixelSize(R.dimen.msp_template_msp_panel_secondary_view_image_width),
                            application.resources.getDimensionPixelSize(R.dimen.msp_template_msp_panel_secondary_view_image_height))
                    .into(imageView)
        }
    }
}
