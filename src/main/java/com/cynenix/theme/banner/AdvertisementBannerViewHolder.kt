/*
 * Shows a BannerItem in the advertisement layout. The illustration, loaded through Picasso, is
 * shown only when the item has one, and the title is hidden when it is absent. The whole banner is
 * clickable and runs the item's action.
 */
package com.cynenix.theme.banner

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.cynenix.theme.databinding.ThemeListItemBannerAdvertisementBinding
import com.squareup.picasso.Picasso

class AdvertisementBannerViewHolder(private val binding: ThemeListItemBannerAdvertisementBinding) :
    BannerViewHolder(binding.root) {

    override fun bind(item: BannerItem, closeCall: (BannerItem) -> Unit) {
        binding.illustration.isVisible = item.illustration != null
        item.illustration?.let {
            // Cancelling first keeps an earlier load into this recycled view from landing over the
            // new image.
            Picasso
                .get()
                .cancelRequest(binding.illustration)
            Picasso
                .get()
                .load(it)
                .into(binding.illustration)
        }
        binding.title.isGone = item.title == null
        binding.title.text = item.title
        binding.message.text = item.message
        // Without a title, the message gets three lines instead of two.
        binding.message.maxLines = if (item.title == null) 3 else 2
        binding.root.setOnClickListener {
            item.action?.action?.invoke()
        }
    }

}
