/*
 * Fills a car-sharing vehicle detail panel, a navigate-to row and an information panel from a
 * DetailVehicleModel, as the TripDetailRenderer for this module. The private helpers build the
 * text values and fall back to localized strings from the injected Application when model fields
 * are null. An integration type of "deeplink" adds the arrow icon to the rent button and changes
 * the info panel wording. The vehicle image loads asynchronously through Picasso, and its
 * visibility is set twice: first from whether a URL exists, then by the load callback. Each render
 * method writes straight into the view it is given and keeps no state of its own.
 */
package com.cynenix.carsharing.ui.renderer

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.cynenix.carsharing.R
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.renderer.TripDetailRenderer
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.getString
import com.cynenix.theme.widget.ThemeFullMspPanelSharing
import com.cynenix.theme.widget.ThemeMultiLineListItem
import com.cynenix.ui.MspTemplateInformationView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class CarSharingTripDetailRenderer(
        private val application: Application): TripDetailRenderer {

    /**
     * Title, vehicle line and fuel line come from the private helpers, and the rent callback runs
     * on each click of the primary button.
     */
    override fun renderVehicleDetail(mspPanel: ThemeFullMspPanelSharing,
                                     detailVehicleModel: DetailVehicleModel,
                                     rentClickListener: () -> Unit) {
        with(mspPanel) {
            detailVehicleModel.apply {
                primaryTitle = renderLabel(detailVehicleModel)
                primaryLabel = renderInformation(detailVehicleModel)
                secondaryTextPrimary = renderFuel(detailVehicleModel)
            }
            primaryButtonLabel = resources.getString(R.string.msp_vehicle_detail_button_start_rental)
            // For any other or null integration type the icon is not assigned here, so the panel
            // keeps whatever icon it already had.
            if (detailVehicleModel.integration?.type == "deeplink") {
                primaryButtonRightIcon = context?.let { ContextCompat.getDrawable(it, R.drawable.msp_ic_deeplink_arrow) }
            }
            primaryPrimaryButton.setOnClickListener { rentClickListener() }

            primaryButtonSecondaryIcon = context.getDrawableCompat(R.drawable.carsharing_ic_cancel)

            // setup image
            val imageView = secondaryImageView
            // This is set before loading so a model without a URL hides the image at once, while a
            // model with a URL shows the slot until the callback settles it.
            imageView.visibility = if (detailVehicleModel.imageUrl != null) View.VISIBLE else View.GONE
            detailVehicleModel.imageUrl?.let { url ->
                Picasso.get().load(url)
                        .centerInside()
                        .resize(imageView.resources.getDimensionPixelSize(R.dimen.msp_template_msp_panel_secondary_view_image_width),
                                imageView.resources.getDimensionPixelSize(R.dimen.msp_template_msp_panel_secondary_view_image_height))
                        .into(imageView, object : Callback {
                            override fun onSuccess() {
                                imageView.visibility = View.VISIBLE
                            }

                            // A failed download hides the image view so no empty frame is left in
                            // the panel.
                            override fun onError(e: Exception) {
                                imageView.visibility = View.GONE
                            }
                        })
            }
        }
    }

    /**
     * The secondary line shows only the first comma-separated part of the address, and the
     * trailing forward icon makes the whole row a click target for the callback.
     */
    override fun renderNavigateToView(navigateView: ThemeMultiLineListItem,
                                      detailVehicleModel: DetailVehicleModel,
                                      clickCallback: () -> Unit) {
        with(navigateView) {
            primaryText = resources.getString(R.string.carsharing_vehicle_detail_options_navigate_to_car_title)
            secondaryText = renderPrimaryAddress(detailVehicleModel)
            imageView.visibility = View.VISIBLE
            imageView.setImageDrawable(context?.let { ContextCompat.getDrawable(it, R.drawable.msp_template_ic_forward) })
            // CENTER scaling together with a wrap-content width keeps the forward icon at its
            // drawable size instead of stretching it across the row.
            imageView.scaleType = ImageView.ScaleType.CENTER
            (imageView.layoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
            setOnClickListener { clickCallback() }
        }
    }

    /**
     * In the deeplink case both title and text are set, while in the bookable case only the text
     * is set and the title is left as it was.
     */
    override fun renderInfoPanel(informationView: MspTemplateInformationView, detailVehicleModel: DetailVehicleModel) {
        with(informationView) {
            if (detailVehicleModel.integration?.type == "deeplink") {
                setTitle(getString(R.string.carsharing_station_detail_info_panel_title))
                setInfo(getString(R.string.carsharing_vehicle_detail_info_panel_text_deeplinked))
            } else {
                setInfo(getString(R.string.carsharing_vehicle_detail_info_panel_text_bookable))
            }
        }
    }

    /**
     * Falls back to the no-plate string when the model has no label.
     */
    private fun renderLabel(detailVehicleModel: DetailVehicleModel) =
            detailVehicleModel.label
                    ?: application.getString(R.string.carsharing_bottom_sheet_vehicle_error_no_plate)


    /**
     * The brand carries its own trailing space, so brand "A" and model "B" give "A B", brand only
     * gives "A " and both null give an empty string.
     */
    private fun renderInformation(detailVehicleModel: DetailVehicleModel) =
            "${detailVehicleModel.brand?.let { "$it " } ?: ""}${detailVehicleModel.model ?: ""}"

    /**
     * For the address "a, b, c" the split gives "a". A non-null address always yields at least one
     * part, so first() cannot throw, and a null address ends at the no-address string.
     */
    private fun renderPrimaryAddress(detailVehicleModel: DetailVehicleModel): String {
        val address = detailVehicleModel.address
        return address?.split(", ")?.first()
                ?: detailVehicleModel.address
                ?: application.getString(R.string.carsharing_bottom_sheet_vehicle_error_no_address)
    }

    /**
     * Joins level and type with a space, so a model with both fields null still yields a single
     * space.
     */
    private fun renderFuel(model: DetailVehicleModel) =
            "${renderFuelLevel(model)} ${renderFuelType(model)}"

    /**
     * A non-null fuelType only decides whether a type appears; isElectric picks the electric or
     * gasoline label.
     */
    private fun renderFuelType(detailVehicleModel: DetailVehicleModel) = if (detailVehicleModel.fuelType != null)
        application.getString(if (detailVehicleModel.isElectric) R.string.carsharing_bottom_sheet_vehicle_fuel_electric else R.string.carsharing_bottom_sheet_vehicle_fuel_type_gasoline)
    else ""

    /**
     * The level text ends in ", •", which separates it from the fuel type appended after it.
     */
    private fun renderFuelLevel(detailVehicleModel: DetailVehicleModel) = if (detailVehicleModel.fuelLevel != null)
        "${application.getString(R.string.carsharing_bottom_sheet_vehicle_fuel_gasoline)} ${application.getString(R.string.carsharing_bottom_sheet_vehicle_fuel, detailVehicleModel.fuelLevel)}, •"
    else ""
}
