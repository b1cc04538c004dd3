/*
 * Fills the detail views for a single moped: the info panel, the main sharing panel with its
 * rental button and image, and a navigate-to row. Small private helpers turn nullable model fields
 * into strings, using empty strings in place of nulls so the views always receive text. No action
 * is taken on a click here. The rent and navigate callbacks passed in are only attached as
 * listeners on the matching views.
 */
package com.meltarel.mopedsharing.ui.renderer

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.meltarel.mopedsharing.R
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.renderer.TripDetailRenderer
import com.cynenix.theme.getString
import com.cynenix.theme.widget.ThemeFullMspPanelSharing
import com.cynenix.theme.widget.ThemeMultiLineListItem
import com.cynenix.ui.MspTemplateInformationView
import com.squareup.picasso.Picasso

class MopedTripDetailRenderer(private val application: Application) : TripDetailRenderer {
    /**
     * The model is not read; the title and info text are the same for every vehicle.
     */
    override fun renderInfoPanel(informationView: MspTemplateInformationView, detailVehicleModel: DetailVehicleModel) {
        informationView.setTitle(informationView.getString(R.string.carsharing_station_detail_info_panel_title))
        informationView.setInfo(informationView.getString(R.string.carsharing_vehicle_detail_info_panel_text_deeplinked))
    }

    /**
     * The button is always labelled and wired. Only the "deeplink" integration adds the arrow
     * icon, the same type for which the content viewmodel emits a deep-link event.
     */
    override fun renderVehicleDetail(mspPanel: ThemeFullMspPanelSharing, detailVehicleModel: DetailVehicleModel, rentClickListener: () -> Unit) {
        mspPanel.primaryTitle = renderLabel(detailVehicleModel)
        mspPanel.primaryLabel = renderInformation(detailVehicleModel)
        mspPanel.primaryButtonLabel = mspPanel.resources.getString(R.string.msp_vehicle_detail_button_start_rental)
        if (detailVehicleModel.integration?.type == "deeplink") {
            // With a null context the right icon is set to null.
            mspPanel.primaryButtonRightIcon = mspPanel.context?.let { ContextCompat.getDrawable(it, R.drawable.msp_ic_deeplink_arrow) }
        }
        mspPanel.primaryPrimaryButton.setOnClickListener { rentClickListener.invoke() }
        mspPanel.secondaryTextPrimary = renderFuelLevel(detailVehicleModel)
        // A null imageUrl skips the image load entirely. Otherwise Picasso scales the image to fit
        // inside the panel's configured secondary image width and height.
        detailVehicleModel.imageUrl?.let { url ->
            Picasso.get().load(url).centerInside().resize(mspPanel.resources.getDimensionPixelSize(R.dimen.msp_template_msp_panel_secondary_view_image_width), mspPanel.resources.getDimensionPixelSize(R.dimen.msp_template_msp_panel_secondary_view_image_height)).into(mspPanel.secondaryImageView)
        }
    }

    private fun renderFuelLevel(detailVehicleModel: DetailVehicleModel): String {
        return detailVehicleModel.fuelLevel?.let {
            application.getString(R.string.msp_scooter_sharing_vehicle_details_battery_level, detailVehicleModel.fuelLevel)
        } ?: ""
    }

    private fun renderLabel(detailVehicleModel: DetailVehicleModel): String {
        return detailVehicleModel.label ?: ""
    }

    /**
     * Brand and model are joined by a space. For example, "B" and "M" give "B M", a brand alone
     * leaves a trailing space, and neither gives an empty string.
     */
    private fun renderInformation(detailVehicleModel: DetailVehicleModel): String {
        var information = ""

        detailVehicleModel.brand?.let {
            information += "$it "
        }
        detailVehicleModel.model?.let {
            information += it
        }
        return information
    }

    /**
     * An empty address hides the whole row instead of showing a navigate target without text.
     */
    override fun renderNavigateToView(navigateView: ThemeMultiLineListItem, detailVehicleModel: DetailVehicleModel, clickCallback: () -> Unit) {
        val primaryAddress = renderPrimaryAddress(detailVehicleModel)
        if (primaryAddress.isNotEmpty()) {
            navigateView.primaryText = navigateView.resources.getString(R.string.msp_scooter_sharing_vehicle_details_options_navigation_to_title)
            navigateView.secondaryText = primaryAddress
            navigateView.imageView.visibility = View.VISIBLE
            navigateView.imageView.setImageDrawable(navigateView.imageView.context?.let { ContextCompat.getDrawable(it, R.drawable.msp_template_ic_forward) })
            navigateView.imageView.scaleType = ImageView.ScaleType.CENTER
            // The image view's existing layout params are changed in place, so the icon takes its
            // own width.
            navigateView.imageView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            navigateView.setOnClickListener { clickCallback.invoke() }
        } else {
            navigateView.visibility = View.GONE
        }
    }

    /**
     * Keeps the text before the first ", ", so "A, B, C" becomes "A". An address with no such
     * separator is returned whole.
     */
    private fun renderPrimaryAddress(detailVehicleModel: DetailVehicleModel): String {
        detailVehicleModel.address?.let {
            return it.split(", ").first()
        }
        // Reached only when address is null, so this returns an empty string.
        return detailVehicleModel.address ?: ""
    }
}
