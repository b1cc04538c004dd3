/*
 * Shows a BannerItem in the default layout. Each optional field (illustration, title, action)
 * hides its view when it is null. The illustration is loaded through Picasso. The primary button
 * runs the item's action and shows its text. The close button hands the item back through
 * closeCall.
 */
package com.cynenix.theme.banner

import androidx.core.view.isVisible
import com.cynenix.theme.databinding.ThemeListItemBannerBinding
import com.squareup.picasso.Picasso

class DefaultBannerViewHolder(private val binding: ThemeListItemBannerBinding) :
    BannerViewHolder(binding.root) {

    override fun bind(item: BannerItem, closeCall: (BannerItem) -> Unit) {
        binding.illustration.isVisible = item.illustration != null
        item.illustration?.let {
            Picasso
                .get()
                .cancelRequest(binding.illustration)
            Picasso
                .get()
                .load(it)
                .into(binding.illustration)
        }
        binding.title.isVisible = item.title != null
        binding.title.text = item.title
        binding.message.text = item.message
        binding.message.maxLines = if (item.title == null) 3 else 2
        binding.primaryAction.isVisible = item.action != null
        binding.primaryAction.setOnClickListener {
            item.action?.action?.invoke()
        }
        binding.primaryAction.text = item.action?.text
        // ThemeBannerView's callback removes this item from its list and resubmits the list.
        binding.closeAction.setOnClickListener {
            closeCall(item)
        }
    }

}
