/*
 * Fills a vehicle detail panel and a navigate-to list row from a DetailVehicleModel, taking text,
 * drawables and dimensions from resources. renderVehicleDetail combines the render* helpers into
 * the panel's title, subtitle, price and battery text. It also sets the start-rental button label,
 * adds an arrow icon for deeplink integrations and loads the vehicle image with Picasso. Missing
 * model data becomes an empty string, except the label, which falls back to an error string
 * resource.
 */
package com.cynenix.scootersharing.renderer

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.RestrictTo
import androidx.core.content.ContextCompat
import com.cynenix.clock.Clock
import com.cynenix.scootersharing.R
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.theme.widget.ThemeFullMspPanelSharing
import com.cynenix.theme.widget.ThemeMultiLineListItem
import com.squareup.picasso.Picasso
import javax.inject.Inject

@RestrictTo(RestrictTo.Scope.LIBRARY)
class RealVehicleRenderer @Inject constructor(
    private val application: Application,
    private val clock: Clock
) : VehicleRenderer {

    /**
     * A null label is replaced by the application's "no label" string, so the panel title is never
     * null.
     */
    fun renderLabel(detailVehicleModel: DetailVehicleModel): String {
        return detailVehicleModel.label ?: application.getString(
            R.string.self_integration_bottom_sheet_vehicle_error_no_label
        )
    }

    fun renderInformation(detailVehicleModel: DetailVehicleModel): String {
        // brand "Acme" and model "S1" give "Acme S1". A brand alone gives "Acme " with a trailing
        // space, a model alone gives "S1", and neither gives "".
        val brand = detailVehicleModel.brand?.let { "$it " } ?: ""
        val model = detailVehicleModel.model ?: ""

        return brand + model
    }

    fun renderPrice(detailVehicleModel: DetailVehicleModel): String {
        return detailVehicleModel.price ?: ""
    }

    /**
     * fuelLevel is passed as the format argument of the battery-level string; a null level yields
     * "" instead of a formatted value.
     */
    fun renderFuelLevel(detailVehicleModel: DetailVehicleModel): String {
        return if (detailVehicleModel.fuelLevel != null) {
            application.getString(
                R.string.msp_scooter_sharing_vehicle_details_battery_level,
                detailVehicleModel.fuelLevel
            )
        } else {
            ""
        }
    }

    override fun renderPrimaryButtonLabel(
        mspPanel: ThemeFullMspPanelSharing,
        primaryButtonLabel: String?
    ) {
        mspPanel.primaryButtonLabel = primaryButtonLabel
    }

    override fun renderVehicleDetail(
        mspPanel: ThemeFullMspPanelSharing,
        detailVehicleModel: DetailVehicleModel
    ) {
        mspPanel.primaryTitle = renderLabel(detailVehicleModel)
        mspPanel.primaryLabel = renderInformation(detailVehicleModel)
        // This always resets the button to the start-rental text. A label meant to replace it must
        // be set through renderPrimaryButtonLabel after this call.
        mspPanel.primaryButtonLabel = (
            mspPanel.getResources().getString(
                R.string.msp_vehicle_detail_button_start_rental
            )
        )
        // Only an integration type exactly equal to "deeplink" sets the arrow. For any other type,
        // or no integration, the icon property is left as it was.
        if (detailVehicleModel.integration?.type == "deeplink") {
            mspPanel.primaryButtonRightIcon = (
                mspPanel.getContext()?.let {
                    ContextCompat.getDrawable(it, R.drawable.msp_ic_deeplink_arrow)
                }
            )
        }
        mspPanel.secondaryTextPrimary = renderPrice(detailVehicleModel)
        mspPanel.secondaryTextSecondary = renderFuelLevel(detailVehicleModel)

        // With no imageUrl, the secondary image view is not touched. Picasso loads the image
        // asynchronously and resizes it to the two dimension resources in pixels; centerInside
        // scales it to fit within that box without cropping.
        detailVehicleModel.imageUrl?.let { imageUrl ->
            Picasso.get()
                .load(imageUrl)
                .centerInside()
                .resize(
                    mspPanel.getResources().getDimensionPixelSize(
                        R.dimen
                            .msp_template_msp_panel_secondary_view_image_width
                    ),
                    mspPanel.getResources().getDimensionPixelSize(
                        R.dimen
                            .msp_template_msp_panel_secondary_view_image_height
                    )
                )
                .into(mspPanel.secondaryImageView)
        }
    }

    override fun renderNavigateToView(navigateView: ThemeMultiLineListItem) {
        navigateView.primaryText = (
            navigateView.getResources().getString(
                R.string.msp_scooter_sharing_vehicle_details_options_navigation_to_title
            )
        )
        // The icon view is made visible, shown unscaled with CENTER and given a wrap-content
        // width, so the forward arrow keeps its own size.
        navigateView.imageView.setVisibility(View.VISIBLE)
        navigateView.imageView.setImageDrawable(
            navigateView.imageView.getContext()?.let {
                ContextCompat.getDrawable(it, R.drawable.msp_template_ic_forward)
            }
        )
        navigateView.imageView.setScaleType(ImageView.ScaleType.CENTER)
        (navigateView.imageView.getLayoutParams()).width = ViewGroup
            .LayoutParams.WRAP_CONTENT
    }
}
