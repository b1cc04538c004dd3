/*
 * Binds one service info item into a row: it loads the icon with Picasso and renders the message
 * as HTML.
 */
package com.tallevex.aroundme.screens.departuredetails

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.tallevex.aroundme.databinding.PublictransportAroundmeListitemServiceInformationBinding
import com.tallevex.aroundme.models.Info
import com.squareup.picasso.Picasso

class ServiceAlertViewHolder(
    private val binding: PublictransportAroundmeListitemServiceInformationBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(info: Info) {
        // Loading is asynchronous, so the icon can appear after the message text is set.
        Picasso.get().load(info.icon).into(binding.publictransportServiceAlertsIcon)
        // Legacy mode separates block-level elements with blank lines.
        binding.publictransportServiceAlertsMessage.text =
            HtmlCompat.fromHtml(info.message, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
