/*
 * Fills the bike-sharing vehicle detail views from a DetailVehicleModel. The vehicle panel gets a
 * rent button wired to the caller's listener, a label, the integration id and an optional price.
 * It also gets a deeplink arrow when the integration type is "deeplink" and an image loaded by
 * Picasso. The navigate row shows the first segment of the address, and the info panel shows fixed
 * texts.
 */
package com.cynenix.bikesharing

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.renderer.TripDetailRenderer
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.getString
import com.cynenix.theme.widget.ThemeFullMspPanelSharing
import com.cynenix.theme.widget.ThemeMultiLineListItem
import com.cynenix.ui.MspTemplateInformationView
import com.squareup.picasso.Picasso

class BikeSharingTripDetailRenderer(
        private val application: Application
) : TripDetailRenderer {

    override fun renderVehicleDetail(mspPanel: ThemeFullMspPanelSharing, detailVehicleModel: DetailVehicleModel, rentClickListener: () -> Unit) {
        mspPanel.primaryButtonVisible = true
        mspPanel.primaryButtonLabel = (
                mspPanel.resources.getString(R.string.nextbike_bottom_sheet_vehicle_start_rental)
        )
        mspPanel.primaryTitle = renderLabel(detailVehicleModel)
        mspPanel.primaryTextPrimary = detailVehicleModel.integrationId
        // A null price leaves the secondary text null rather than showing the prefix alone.
        mspPanel.secondaryTextPrimary = (detailVehicleModel.price?.let {
            "${mspPanel.getString(R.string.msp_trip_search_result_from_price_text)} $it"
        })
        detailVehicleModel.integration?.let {
            // Only the "deeplink" integration type gets the arrow icon; other types keep whatever
            // icon the panel already has.
            if (it.type == "deeplink") {
                mspPanel.primaryButtonRightIcon = application.getDrawableCompat(R.drawable.msp_ic_deeplink_arrow)
            }
        }

        mspPanel.primaryPrimaryButton.setOnClickListener {
            rentClickListener()
        }
        // The image is scaled to fit inside the panel's image dimensions, so nothing is loaded
        // when imageUrl is null.
        detailVehicleModel.imageUrl?.let {
            Picasso.get()
                    .load(it)
                    .centerInside()
                    .resize(mspPanel.resources.getDimensionPixelSize(R.dimen.msp_template_msp_panel_secondary_view_image_width),
                            mspPanel.resources.getDimensionPixelSize(R.dimen.msp_template_msp_panel_secondary_view_image_height))
                    .into(mspPanel.secondaryImageView)

        }
    }

    private fun renderLabel(detailVehicleModel: DetailVehicleModel): String {
        // A null label falls back to the no-number string.
        return detailVehicleModel.label
                ?: application.getString(R.string.bikesharing_bottom_sheet_vehicle_error_no_number)
    }

    override fun renderNavigateToView(navigateView: ThemeMultiLineListItem, detailVehicleModel: DetailVehicleModel, clickCallback: () -> Unit) {
        // The row is hidden only when the address's first segment is empty, such as address "" or
        // ", x". A null address yields the no-address string, so the row stays visible.
        if (renderPrimaryAddress(detailVehicleModel).isNotEmpty()) {


            navigateView.primaryText = navigateView.resources.getString(R.string.bikesharing_vehicle_detail_options_navigate_to_vehicle_title)
            navigateView.secondaryText = renderPrimaryAddress(detailVehicleModel)
            navigateView.imageView.visibility = View.VISIBLE
            navigateView.imageView.apply {
                setImageDrawable(navigateView.context?.let { ContextCompat.getDrawable(it, R.drawable.msp_template_ic_forward) })
                scaleType = ImageView.ScaleType.CENTER
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            navigateView.setOnClickListener { clickCallback() }
        } else {
            navigateView.visibility = View.GONE
        }
    }

    private fun renderPrimaryAddress(detailVehicleModel: DetailVehicleModel): String {
        // Splitting "A, B" keeps "A". A non-null address always splits into at least one element,
        // so the address fallback applies only when it is null, and then the resource string is
        // used.
        val split = detailVehicleModel.address?.split(", ")
        return split?.first() ?: detailVehicleModel.address
                ?: application.getString(R.string.bikesharing_bottom_sheet_vehicle_error_no_address)
    }

    /**
     * Both texts are fixed resources; the model is not read here.
     */
    override fun renderInfoPanel(informationView: MspTemplateInformationView, detailVehicleModel: DetailVehicleModel) {
        informationView.setTitle(informationView.getString(R.string.nextbike_station_detail_info_panel_title))
        informationView.setInfo(informationView.getString(R.string.carsharing_vehicle_detail_info_panel_text_deeplinked))
    }

}
