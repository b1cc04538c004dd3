/*
 * Fills a moped sharing panel and a navigation list item from a DetailVehicleModel. The render
 * helpers turn nullable model fields into display strings, substituting string resources or empty
 * text when a field is missing. The three override methods write those strings into the views. The
 * vehicle image loads asynchronously through Picasso, and the navigate item starts navigation only
 * when it is tapped.
 */
package com.meltarel.mopedsharing.ui.renderer

import android.app.Application
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import androidx.annotation.RestrictTo
import androidx.core.view.isVisible
import com.meltarel.mopedsharing.R
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.getString
import com.cynenix.theme.widget.ThemeFullMspPanelSharing
import com.cynenix.theme.widget.ThemeMultiLineListItem
import com.cynenix.tools.IntentHelper
import com.squareup.picasso.Picasso
import javax.inject.Inject

@RestrictTo(RestrictTo.Scope.LIBRARY)
class RealMopedRenderer @Inject constructor(private val application: Application) : MopedRenderer {

    /**
     * A null label is replaced by the no-plate error string, so the panel title is never empty
     * from a missing label.
     */
    fun renderLabel(detailVehicleModel: DetailVehicleModel): String =
        detailVehicleModel.label ?: application.getString(R.string.carsharing_bottom_sheet_vehicle_error_no_plate)

    /**
     * The brand carries its own trailing space, so brand "X" with model "Y" gives "X Y". Brand "X"
     * with no model gives "X ", and with both null the result is "".
     */
    fun renderInformation(detailVehicleModel: DetailVehicleModel): String =
        (detailVehicleModel.brand?.let { "$it " } ?: "") + (detailVehicleModel.model ?: "")

    fun renderPrice(detailVehicleModel: DetailVehicleModel): String = detailVehicleModel.price ?: ""

    // Only the first part of the comma separated address is shown
    fun renderPrimaryAddress(detailVehicleModel: DetailVehicleModel): String =
        detailVehicleModel.address?.split(", ")?.first()
            ?: detailVehicleModel.address
            ?: application.getString(R.string.carsharing_bottom_sheet_vehicle_error_no_address)

    /**
     * The fuel level is passed as the format argument of the battery-level string. A null level
     * yields "" rather than a half-filled sentence.
     */
    fun renderFuel(detailVehicleModel: DetailVehicleModel): String =
        detailVehicleModel.fuelLevel?.let { application.getString(R.string.msp_scooter_sharing_vehicle_details_battery_level, it) } ?: ""

    /**
     * All four text fields are set synchronously before any image request starts. When imageUrl is
     * null, no load is issued and secondaryImageView keeps whatever it already showed.
     */
    override fun renderVehicleDetail(mspPanel: ThemeFullMspPanelSharing, detailVehicleModel: DetailVehicleModel) {
        mspPanel.primaryTitle = renderLabel(detailVehicleModel)
        mspPanel.primaryLabel = renderInformation(detailVehicleModel)
        mspPanel.secondaryTextPrimary = renderPrice(detailVehicleModel)
        mspPanel.secondaryTextSecondary = renderFuel(detailVehicleModel)

        // The image is resized to the panel's dimension resources in pixels, and centerInside
        // keeps its aspect ratio inside that box.
        detailVehicleModel.imageUrl?.let { imageUrl ->
            Picasso.get()
                .load(imageUrl)
                .centerInside()
                .resize(
                    mspPanel.resources.getDimensionPixelSize(R.dimen.msp_template_msp_panel_secondary_view_image_width),
                    mspPanel.resources.getDimensionPixelSize(R.dimen.msp_template_msp_panel_secondary_view_image_height)
                )
                .into(mspPanel.secondaryImageView)
        }
    }

    /**
     * Only the primary button is touched here: it is made visible and given the start-rental label
     * and the deeplink arrow icon.
     */
    override fun renderVehicleState(mspPanel: ThemeFullMspPanelSharing, detailVehicleModel: DetailVehicleModel) {
        with(mspPanel) {
            primaryButtonVisible = true
            primaryButtonRightIcon = getDrawableCompat(R.drawable.msp_ic_deeplink_arrow)
            primaryButtonLabel = application.getString(R.string.msp_vehicle_detail_button_start_rental)
        }
    }

    /**
     * Each call replaces the item's click listener, so only the most recent model is used on tap.
     */
    override fun renderNavigateToView(navigateView: ThemeMultiLineListItem, detailVehicleModel: DetailVehicleModel) {
        with(navigateView) {
            primaryText = getString(R.string.mmp_discovery_startScreen_mopedSharing_bottomSheet_vehicleNavigation_title)
            secondaryText = renderPrimaryAddress(detailVehicleModel)
            imageView.isVisible = true
            imageView.setImageDrawable(getDrawableCompat(R.drawable.msp_template_ic_forward))
            imageView.scaleType = ImageView.ScaleType.CENTER
            imageView.layoutParams.width = WRAP_CONTENT
            setOnClickListener {
                // The tap is ignored when the coordinate or either component is null.
                val latitude = detailVehicleModel.geoCoordinate?.latitude?.toDouble() ?: return@setOnClickListener
                // Coordinates are read from the captured model when the item is tapped, not when
                // it is rendered.
                val longitude = detailVehicleModel.geoCoordinate?.longitude?.toDouble() ?: return@setOnClickListener
                IntentHelper.openNavigationApp(
                    context,
                    latitude,
                    longitude,
                    getString(R.string.msp_bottom_sheet_vehicle_open_navigation_title)
                )
            }
        }
    }
}
