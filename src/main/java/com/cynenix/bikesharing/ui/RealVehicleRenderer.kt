/*
 * Renders vehicle detail text and fills the sharing panel and the navigate-to row for a selected
 * vehicle. renderVehicleDetail and renderNavigateToView write into views passed in and build their
 * text through the helper render methods, so changing a helper changes what the panel and row
 * show. Missing model fields fall back to resource strings or empty text.
 */
package com.cynenix.bikesharing.ui

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.cynenix.bikesharing.R
import com.cynenix.clock.Clock
import com.cynenix.search.model.Walk
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.theme.widget.ThemeFullMspPanelSharing
import com.cynenix.theme.widget.ThemeMultiLineListItem
import com.cynenix.tools.IntentHelper
import com.squareup.picasso.Picasso
import javax.inject.Inject

class RealVehicleRenderer @Inject constructor(
        private val application: Application,
        private val clock: Clock
) : VehicleRenderer {

    override fun renderLabel(detailVehicleModel: DetailVehicleModel): String {
        return detailVehicleModel.label ?: application.getString(R.string.bikesharing_bottom_sheet_vehicle_error_no_number)
    }

    override fun renderDistance(walk: Walk): String {
        // Joins with an em dash, e.g. "5 min" and "400 m" give "5 min — 400 m".
        return walk.durationText + " — " + walk.distanceText
    }

    fun renderInformation(detailVehicleModel: DetailVehicleModel): String {
        return (detailVehicleModel.brand?.let { "$it " } ?: "") + (detailVehicleModel.model ?: "")
    }

    fun renderPrice(detailVehicleModel: DetailVehicleModel): String {
        return detailVehicleModel.price ?: ""
    }

    fun renderPrimaryAddress(detailVehicleModel: DetailVehicleModel): String {
        // Keeps the part before the first ", ", e.g. "Main St 1, 10115 Town" gives "Main St 1". An
        // address without that separator is returned whole, and a null address gives the error
        // string.
        return detailVehicleModel.address?.split(", ")?.first() ?: detailVehicleModel.address
        ?: application.getString(R.string.bikesharing_bottom_sheet_vehicle_error_no_address)
    }

    override fun renderVehicleDetail(mspPanel: ThemeFullMspPanelSharing, detailVehicleModel: DetailVehicleModel) {
        mspPanel.apply {
            primaryButtonVisible = true
            // Resolves strings through the panel's own resources, while the helper methods resolve
            // through the application.
            primaryButtonLabel = resources.getString(R.string.nextbike_bottom_sheet_vehicle_start_rental)
            primaryTitle = resources.getString(R.string.bikesharing_selected_bike)
            primaryTextPrimary = renderLabel(detailVehicleModel)
            primaryTextSecondary = renderInformation(detailVehicleModel)
            secondaryTextPrimary = renderPrice(detailVehicleModel)

            // Only deeplink integrations get the arrow icon; for others the icon is not reset, so
            // a previous value stays. A null context yields a null drawable.
            if (detailVehicleModel.integration?.type == "deeplink") primaryButtonRightIcon = context?.let { context -> ContextCompat.getDrawable(context, R.drawable.msp_ic_deeplink_arrow) }

            // Without an image URL, the secondary image view keeps whatever it showed before.
            detailVehicleModel.imageUrl?.let {
                Picasso.get().load(it).centerInside().resize(
                        resources.getDimensionPixelSize(R.dimen.msp_template_msp_panel_secondary_view_image_width),
                        resources.getDimensionPixelSize(R.dimen.msp_template_msp_panel_secondary_view_image_height)
                )
                        .into(secondaryImageView)
            }
        }
    }

    override fun renderNavigateToView(navigateView: ThemeMultiLineListItem, detailVehicleModel: DetailVehicleModel) {
        navigateView.apply {
            primaryText = resources.getString(R.string.bikesharing_vehicle_detail_options_navigate_to_vehicle_title)
            secondaryText = renderPrimaryAddress(detailVehicleModel)
            imageView.visibility = View.VISIBLE
            imageView.setImageDrawable(context?.let { context -> ContextCompat.getDrawable(context, R.drawable.msp_template_ic_forward) })
            imageView.scaleType = ImageView.ScaleType.CENTER
            imageView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT

            // Coordinates are read at click time. A missing geoCoordinate, latitude or longitude
            // makes requireNotNull throw IllegalArgumentException inside the click handler.
            setOnClickListener {
                IntentHelper.openNavigationApp(
                        context,
                        requireNotNull(detailVehicleModel.geoCoordinate?.latitude),
                        requireNotNull(detailVehicleModel.geoCoordinate?.longitude),
                        resources.getString(R.string.bikesharing_bottom_sheet_vehicle_open_navigation_title)
                )
            }
        }
    }
}
