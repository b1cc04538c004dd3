/*
 * Binds a pricing entry of the parking-details list. It sets the icon and title, shows a
 * payment-hours line only when there is text for it, and then rebuilds a container of price rows
 * from the item's list of pairs. The container is cleared on every bind, so a recycled holder
 * never keeps rows from the item it showed before. An empty price list produces exactly one row,
 * which shows the "free" ticket text.
 */
package com.cynenix.publictransport.screens.trip.connections.parkandridedetails

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.publictransport.R
import com.cynenix.publictransport.screens.trip.mapper.ParkingDetailsItem

class PricingParkingDetailsItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ViewHolderBinding {
    private val icon = itemView.findViewById<ImageView>(R.id.pricing_item_icon)
    private val title = itemView.findViewById<TextView>(R.id.pricing_item_title)
    private val hours = itemView.findViewById<TextView>(R.id.pricing_item_hours)
    private val prices = itemView.findViewById<LinearLayout>(R.id.pricing_item_prices)

    override fun bind(parkingDetails: ParkingDetailsItem) {
        // The cast throws ClassCastException if a non-pricing item is bound here, so the view type
        // must route only pricing items to this holder.
        val pricingDetailsItem = parkingDetails as ParkingDetailsItem.Pricing
        icon.setImageDrawable(ContextCompat.getDrawable(itemView.context, pricingDetailsItem.icon))
        title.text = itemView.context.getString(pricingDetailsItem.titleResource)
        // Blank means empty or whitespace only, so "  " hides the line. The text is still assigned
        // below either way.
        hours.isVisible = pricingDetailsItem.paymentHours.isNotBlank()
        hours.text = pricingDetailsItem.paymentHours

        val inflater = LayoutInflater.from(prices.context)
        // Without this, each rebind of a recycled holder would append its rows after the old ones.
        prices.removeAllViews()
        if (pricingDetailsItem.pricingDetails.isEmpty()) {
            // No prices: show a single "free" entry without top padding
            val view = inflater.inflate(R.layout.publictransport_parking_details_item_price, prices, false)
            prices.addView(view)
            view.setPadding(view.paddingLeft, 0, view.paddingRight, view.paddingBottom)
            val text = view.findViewById<TextView>(R.id.pricing_text)
            text.text = itemView.context.getString(R.string.mmp_search_journeyDetailsParking_ticketType_free)
        } else {
            pricingDetailsItem.pricingDetails.forEach {
                val view = inflater.inflate(R.layout.publictransport_parking_details_item_price, prices, false)
                // In each pair, the first value fills the notes view and the second fills the
                // price text.
                view.findViewById<TextView>(R.id.pricing_notes).text = it.first
                view.findViewById<TextView>(R.id.pricing_text).text = it.second
                prices.addView(view)
            }
        }
    }
}
