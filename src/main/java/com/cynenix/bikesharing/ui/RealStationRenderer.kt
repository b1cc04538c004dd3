/*
 * Renders station and vehicle details as display text and loads vehicle images, resolving strings,
 * plurals and dimensions through the application. Each method reads one model and turns absent
 * fields into fallback resource strings or a zero count, so text callers always get a non-null
 * string. StationReturnAdapter uses the title and secondary address for its rows.
 */
package com.cynenix.bikesharing.ui

import android.app.Application
import android.view.View
import android.widget.ImageView
import com.cynenix.bikesharing.R
import com.cynenix.sharingmsp.model.DetailStationModel
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.squareup.picasso.Picasso
import javax.inject.Inject

class RealStationRenderer @Inject constructor(
        private val application: Application
) : StationRenderer {

    override fun renderStationTitle(detailStationModel: DetailStationModel): String {
        // Without a name, the title is a generic resource title followed by a space and the id,
        // e.g. id 42 gives "<title> 42".
        return detailStationModel.name ?: (application.getString(R.string.nextbike_bottom_sheet_station_title) +
                " ${detailStationModel.id}")
    }

    override fun renderAvailableVehicles(detailStationModel: DetailStationModel): String {
        // A null count is rendered as 0. The count both picks the plural form and fills the
        // placeholder, e.g. 3 selects the locale's form for 3 and inserts 3.
        return detailStationModel.availableVehicles?.let {
            application.resources.getQuantityString(
                    R.plurals.nextbike_bottom_sheet_station_header_free_vehicles,
                    it, it)
        } ?: application.resources.getQuantityString(R.plurals.nextbike_bottom_sheet_station_header_free_vehicles, 0, 0)

    }

    override fun renderTotalCapacity(detailStationModel: DetailStationModel): String {
        return if (detailStationModel.totalCapacity != null) {
            // The quantity that picks the plural form is the capacity converted to Int, while the
            // unconverted value fills the placeholder.
            application.resources.getQuantityString(
                    R.plurals.nextbike_bottom_sheet_station_header_capacity,
                    requireNotNull(detailStationModel.totalCapacity).toInt(), detailStationModel.totalCapacity)
        } else {
            application.resources.getString(R.string.bikesharing_bottom_sheet_station_detail_unknown_total_capacity)
        }
    }

    override fun renderSecondaryAddress(detailStationModel: DetailStationModel): String {
        return detailStationModel.address ?: application.getString(R.string.bikesharing_bottom_sheet_vehicle_error_no_address)
    }

    override fun renderVehicleDescription(detailVehicleModel: DetailVehicleModel): String {
        // Brand gets a trailing space only when present, e.g. brand "X" with no model yields "X ".
        // Both missing yield an empty string.
        return (detailVehicleModel.brand?.let { "$it " } ?: "") + (detailVehicleModel.model ?: "")
    }

    override fun renderVehicleImage(detailVehicleModel: DetailVehicleModel, imageView: ImageView) {
        // With no image URL, the view is left untouched, including its visibility.
        detailVehicleModel.imageUrl?.let { url ->
            imageView.apply {
                visibility = View.VISIBLE
                scaleType = ImageView.ScaleType.FIT_END
                // centerInside with resize scales the image to fit within the panel image width
                // and height in pixels, keeping its aspect ratio.
                Picasso.get().load(url).centerInside().resize(
                        application.resources.getDimensionPixelSize(R.dimen.msp_template_msp_panel_secondary_view_image_width),
                        application.resources.getDimensionPixelSize(R.dimen.msp_template_msp_panel_secondary_view_image_height)
                ).into(imageView)
            }
        }
    }
}
