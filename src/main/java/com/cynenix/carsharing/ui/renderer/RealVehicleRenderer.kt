/*
 * Turns a DetailVehicleModel into display text and fills the vehicle detail views of the
 * car-sharing screen. Plain text helpers (label, distance, information, price, address, fuel)
 * return strings, and the render methods write those strings, icons and click handlers into the
 * sharing panel, the navigate row and the information view. renderVehicleDetail fills the panel's
 * two rows and image, and renderVehicleState then sets the primary button for the reservation
 * state and whether the integration type is "bookable". The class keeps no state of its own beyond
 * the injected Application.
 */
package com.cynenix.carsharing.ui.renderer

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.RestrictTo
import androidx.core.content.ContextCompat
import com.cynenix.carsharing.R
import com.cynenix.carsharing.screen.details.ReservationState
import com.cynenix.search.model.Walk
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.getString
import com.cynenix.theme.widget.ThemeFullMspPanelSharing
import com.cynenix.theme.widget.ThemeMultiLineListItem
import com.cynenix.tools.IntentHelper
import com.cynenix.ui.MspTemplateInformationView
import com.squareup.picasso.Picasso
import javax.inject.Inject

/**
 * Implements VehicleRenderer; the injected Application supplies fallback strings, while view-bound
 * texts come from each view's own resources.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class RealVehicleRenderer @Inject constructor(private val application: Application) : VehicleRenderer {

    /**
     * A null label falls back to the localized "no plate" error text.
     */
    override fun renderLabel(detailVehicleModel: DetailVehicleModel): String =
        detailVehicleModel.label ?:
        application.getString(R.string.carsharing_bottom_sheet_vehicle_error_no_plate)

    /**
     * Joins the walk's duration and distance texts with an em dash, e.g. "5 min" and "400 m" give
     * "5 min — 400 m".
     */
    override fun renderDistance(walk: Walk) = "${walk.durationText} — ${walk.distanceText}"

    /**
     * The brand gets a trailing space only when present: "Fiat" and "500" give "Fiat 500", a null
     * brand gives "500", a null model gives "Fiat ".
     */
    fun renderInformation(detailVehicleModel: DetailVehicleModel) =
        "${detailVehicleModel.brand?.let { "$it " } ?: ""}${detailVehicleModel.model ?: ""}"

    /**
     * A null price gives an empty string, otherwise the price's string form.
     */
    fun renderPrice(detailVehicleModel: DetailVehicleModel) =
        "${detailVehicleModel.price ?: ""}"

    /**
     * Keeps only the part of the address before the first ", ", so "Via Roma 1, 20100 Milano"
     * gives "Via Roma 1"; a null address falls back to the localized "no address" text.
     */
    fun renderPrimaryAddress(detailVehicleModel: DetailVehicleModel) =
        detailVehicleModel.address?.split(", ")?.first() ?: detailVehicleModel.address ?:
            application.getString(R.string.carsharing_bottom_sheet_vehicle_error_no_address)

    /**
     * Concatenates the level part, which ends in ", " when present, with the type part.
     */
    fun renderFuel(detailVehicleModel: DetailVehicleModel) =
        "${renderFuelLevel(detailVehicleModel)}${renderFuelType(detailVehicleModel)}"

    /**
     * Checks null fuelType first, so isElectric is only consulted once a fuel type exists.
     */
    private fun renderFuelType(detailVehicleModel: DetailVehicleModel) =
        when {
            detailVehicleModel.fuelType == null -> ""
            // Any non-null fuel type that is not electric is shown as gasoline.
            detailVehicleModel.isElectric -> application.getString(R.string.carsharing_bottom_sheet_vehicle_fuel_electric)
            else -> application.getString(R.string.carsharing_bottom_sheet_vehicle_fuel_type_gasoline)
        }

    /**
     * Produces "<symbol> <formatted level>, " when fuelLevel is set, and an empty string
     * otherwise.
     */
    private fun renderFuelLevel(detailVehicleModel: DetailVehicleModel): String {

        val isGasoline = detailVehicleModel.fuelLevel != null

        return when (isGasoline) {
            true -> {
                val gasSymbol = application.getString(R.string.carsharing_bottom_sheet_vehicle_fuel_gasoline)

                // The fuel level is passed as the format argument of the fuel string resource.
                val gasLevel = application.getString(R.string.carsharing_bottom_sheet_vehicle_fuel, detailVehicleModel.fuelLevel)

                "$gasSymbol $gasLevel, "
            }
            false -> ""
        }
    }

    /**
     * Fills the first row with label and brand/model, the second row with price and fuel, and sets
     * the cancel icon for the secondary button.
     */
    override fun renderVehicleDetail(
        mspPanel: ThemeFullMspPanelSharing,
        detailVehicleModel: DetailVehicleModel
    ) {
        //first row
        mspPanel.primaryTitle = renderLabel(detailVehicleModel)
        mspPanel.primaryLabel = renderInformation(detailVehicleModel)

        //second row
        mspPanel.secondaryTextPrimary = renderPrice(detailVehicleModel)
        mspPanel.secondaryTextSecondary = renderFuel(detailVehicleModel)
        mspPanel.primaryButtonSecondaryIcon = mspPanel.context.getDrawableCompat(R.drawable.carsharing_ic_cancel)

        // With no imageUrl, nothing is loaded into the secondary image view.
        detailVehicleModel.imageUrl?.let {
            // Picasso resizes to the panel's secondary image dimensions and fits the picture
            // inside them without cropping.
            Picasso.get()
                .load(it)
                .centerInside()
                .resize(mspPanel.resources.getDimensionPixelSize(R.dimen.msp_template_msp_panel_secondary_view_image_width), mspPanel.resources.getDimensionPixelSize(R.dimen.msp_template_msp_panel_secondary_view_image_height))
                .into(mspPanel.secondaryImageView)
        }
    }

    /**
     * The primary button is always shown; its label and icons depend on the integration type and
     * the reservation state.
     */
    override fun renderVehicleState(mspPanel:ThemeFullMspPanelSharing, state: ReservationState, detailVehicleModel: DetailVehicleModel) {
        mspPanel.primaryButtonVisible=true
        // Only the exact type "bookable" gets reservation buttons; any other type, including null,
        // takes the start-rental branch.
        if(detailVehicleModel.integration?.type == "bookable") {
            when (state) {
                is ReservationState.CurrentVehicleReserved -> {
                    // Only the currently reserved vehicle shows the secondary (cancel) button.
                    mspPanel.primaryButtonSecondaryVisible=true
                     mspPanel.primaryButtonLabel = mspPanel.resources.getString(R.string.carsharing_bottom_sheet_vehicle_start_rental)
                }
                ReservationState.AnotherVehicleReserved -> {
                    mspPanel.primaryButtonSecondaryVisible=false
                    mspPanel.primaryButtonLabel = mspPanel.resources.getString(R.string.carsharing_bottom_sheet_vehicle_reserve)
                }
                // For Unreserved the second-row texts are written again from the model, so price
                // and fuel show up even if another value replaced them earlier.
                ReservationState.Unreserved -> {
                    mspPanel.primaryButtonSecondaryVisible=false
                    mspPanel.primaryButtonLabel = mspPanel.resources.getString(R.string.carsharing_bottom_sheet_vehicle_reserve)
                    mspPanel.secondaryTextPrimary = renderPrice(detailVehicleModel)
                    mspPanel.secondaryTextSecondary = renderFuel(detailVehicleModel)
                }
            }
        } else {
            // Non-bookable vehicles get a deeplink arrow on the primary button;
            // primaryButtonSecondaryVisible is left unchanged here.
            mspPanel.primaryButtonRightIcon = mspPanel.context?.let { ContextCompat.getDrawable(it, R.drawable.msp_ic_deeplink_arrow) }
            mspPanel.primaryButtonLabel = mspPanel.resources.getString(R.string.carsharing_bottom_sheet_vehicle_start_rental)
            // As in the bookable branch, only Unreserved rewrites price and fuel.
            if(state== ReservationState.Unreserved){
                mspPanel.secondaryTextPrimary = renderPrice(detailVehicleModel)
                mspPanel.secondaryTextSecondary = renderFuel(detailVehicleModel)
            }
        }

    }

    /**
     * Configures the navigate row with a title, the short address and a forward arrow, and opens a
     * navigation app on click.
     */
    override fun renderNavigateToView(
        navigateView: ThemeMultiLineListItem,
        detailVehicleModel: DetailVehicleModel
    ) {
        navigateView.primaryText = navigateView.resources.getString(R.string.carsharing_vehicle_detail_options_navigate_to_car_title)
        navigateView.secondaryText = renderPrimaryAddress(detailVehicleModel)
        navigateView.imageView.visibility = View.VISIBLE
        navigateView.imageView.setImageDrawable(navigateView.context?.let{ContextCompat.getDrawable(it, R.drawable.msp_template_ic_forward)})
        navigateView.imageView.scaleType = ImageView.ScaleType.CENTER
        // Changes the existing layout params in place, so the image view must already have them.
        navigateView.imageView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT

        // The coordinates are read at click time; requireNotNull throws IllegalArgumentException
        // if geoCoordinate or either value is null.
        navigateView.setOnClickListener {
            IntentHelper.openNavigationApp(
                navigateView.context,
                requireNotNull(detailVehicleModel.geoCoordinate?.latitude),
                requireNotNull(detailVehicleModel.geoCoordinate?.longitude),
                navigateView.resources.getString(R.string.carsharing_bottom_sheet_vehicle_open_navigation_title)
            )
        }
    }

    /**
     * Only the type "deeplink" gets the deeplinked text; every other type, including null, gets
     * the bookable text.
     */
    override fun renderInfoPanel(informationView: MspTemplateInformationView, detailVehicleModel: DetailVehicleModel) {
        if(detailVehicleModel.integration?.type == "deeplink")
            informationView.setInfo(informationView.getString(R.string.carsharing_vehicle_detail_info_panel_text_deeplinked))
        else
            informationView.setInfo(informationView.getString(R.string.carsharing_vehicle_detail_info_panel_text_bookable))
    }



}
