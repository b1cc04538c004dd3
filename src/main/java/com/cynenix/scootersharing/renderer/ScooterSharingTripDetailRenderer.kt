/*
 * Fills the scooter sharing detail widgets from a DetailVehicleModel: the main panel with title,
 * brand and model, rent button, battery text, image and price; the navigation list item; and the
 * info panel. The Application supplies strings for the private helpers, and Picasso loads the
 * vehicle image into the panel. Each helper turns a missing model field into a fallback text, so
 * no widget gets a null title or address.
 */
package com.cynenix.scootersharing.renderer

import android.app.Application
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.cynenix.scootersharing.R
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.renderer.TripDetailRenderer
import com.cynenix.theme.getString
import com.cynenix.theme.widget.ThemeFullMspPanelSharing
import com.cynenix.theme.widget.ThemeMultiLineListItem
import com.cynenix.ui.MspTemplateInformationView
import com.squareup.picasso.Picasso

/**
 * Scooter Sharing implementation of [TripDetailRenderer].
 * It is responsible for rendering widgets with information about the selected item.
 */
internal class ScooterSharingTripDetailRenderer(
    private val application: Application
) : TripDetailRenderer {

    override fun renderVehicleDetail(
        mspPanel: ThemeFullMspPanelSharing,
        detailVehicleModel: DetailVehicleModel,
        rentClickListener: () -> Unit
    ) {
        with(mspPanel) {
            primaryTitle = renderLabel(detailVehicleModel)
            primaryLabel = renderInformation(detailVehicleModel)
            primaryButtonLabel = resources.getString(R.string.msp_vehicle_detail_button_start_rental)
            // The arrow icon is set only for deeplink integrations; in every other case the
            // panel's existing right icon is not touched.
            if (detailVehicleModel.integration?.type == "deeplink") {
                primaryButtonRightIcon = (
                    context?.let { ContextCompat.getDrawable(it, R.drawable.msp_ic_deeplink_arrow) }
                )
            }
            primaryPrimaryButton.setOnClickListener { rentClickListener() }
            secondaryTextPrimary = renderFuelLevel(detailVehicleModel)
            // The image is loaded only when an URL is present, scaled to fit inside the panel's
            // image dimensions without cropping.
            detailVehicleModel.imageUrl?.let {
                Picasso.get().load(it).centerInside()
                    .resize(
                        resources.getDimensionPixelSize(R.dimen.msp_template_msp_panel_secondary_view_image_width),
                        resources.getDimensionPixelSize(R.dimen.msp_template_msp_panel_secondary_view_image_height)
                    )
                    .into(secondaryImageView)
            }
            // A missing price leaves secondaryTextSecondary null rather than showing the prefix
            // alone.
            secondaryTextSecondary = detailVehicleModel.price?.let { "${getString(R.string.msp_trip_search_result_from_price_text)} $it" }
        }
    }

    /**
     * Gives the formatted battery text when fuelLevel is set and an empty string otherwise.
     */
    private fun renderFuelLevel(detailVehicleModel: DetailVehicleModel): String =
        if (detailVehicleModel.fuelLevel != null) {
            application.getString(
                R.string.msp_scooter_sharing_vehicle_details_battery_level,
                detailVehicleModel.fuelLevel
            )
        } else {
            ""
        }

    private fun renderLabel(
        detailVehicleModel: DetailVehicleModel
    ): String = detailVehicleModel.label
        ?: application.getString(R.string.self_integration_bottom_sheet_vehicle_error_no_label)

    /**
     * Brand "Acme" and model "S1" give "Acme S1", a null brand gives "S1", both null give "", and
     * a null model gives "Acme" with a trailing space.
     */
    private fun renderInformation(detailVehicleModel: DetailVehicleModel): String =
        "${detailVehicleModel.brand?.plus(" ") ?: ""}${detailVehicleModel.model ?: ""}"

    override fun renderNavigateToView(
        navigateView: ThemeMultiLineListItem,
        detailVehicleModel: DetailVehicleModel,
        clickCallback: () -> Unit
    ) {
        with(navigateView) {
            primaryText = resources.getString(R.string.msp_scooter_sharing_vehicle_details_options_navigation_to_title)
            secondaryText = renderPrimaryAddress(detailVehicleModel)

            // Shows the forward arrow centered, and the width of wrap content keeps the icon at
            // its own size.
            imageView.visibility = View.VISIBLE
            imageView.setImageDrawable(
                imageView.context?.let { ContextCompat.getDrawable(it, R.drawable.msp_template_ic_forward) }
            )
            imageView.scaleType = ImageView.ScaleType.CENTER
            imageView.layoutParams.width = WRAP_CONTENT

            setOnClickListener { clickCallback() }
        }
    }

    /**
     * "Main St 5, Town" gives "Main St 5", and an address without ", " is returned whole; a null
     * address falls through both elvis operators to the no-address string.
     */
    private fun renderPrimaryAddress(detailVehicleModel: DetailVehicleModel): String =
        detailVehicleModel.address?.split(", ")?.first() ?: detailVehicleModel.address
        ?: application.getString(R.string.self_integration_bottom_sheet_vehicle_error_no_address)

    /**
     * Sets the same title and deeplink info text for every vehicle; the model is not read.
     */
    override fun renderInfoPanel(
        informationView: MspTemplateInformationView,
        detailVehicleModel: DetailVehicleModel
    ) {
        with(informationView) {
            setTitle(getString(R.string.carsharing_station_detail_info_panel_title))
            setInfo(getString(R.string.carsharing_vehicle_detail_info_panel_text_deeplinked))
        }
    }
}
