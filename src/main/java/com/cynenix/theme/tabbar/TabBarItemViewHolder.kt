/*
 * Binds TabBarItem data into one of two tab layouts chosen by the adapter. WithLabels shows the
 * fallback icon plus duration and price labels. It switches between skeleton placeholders, a dash
 * for missing data and real values, and sets an accessibility description for the whole tab.
 * Default loads the remote icon through Picasso when its URL is valid and otherwise shows the
 * fallback. Both apply the selected flag and the adapter's width on every bind.
 */
package com.cynenix.theme.tabbar

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.URLUtil
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeViewTabbarItemBinding
import com.cynenix.theme.databinding.ThemeViewTabbarItemLabelBinding
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.getDrawableResFromThemeAttribute
import com.squareup.picasso.Picasso

sealed class TabBarItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: TabBarItem, selected: Boolean, width: Int)

    class WithLabels(view: View) : TabBarItemViewHolder(view) {
        private val binding: ThemeViewTabbarItemLabelBinding = ThemeViewTabbarItemLabelBinding.bind(view)
        override fun bind(item: TabBarItem, selected: Boolean, width: Int) {
            binding.run {
                // Selection is pushed to the icon and both labels, so their selected-state styling
                // follows the tab.
                selector.isSelected = selected
                labelDuration.isSelected = selected
                labelPrice.isSelected = selected
                // The cast needs a non-null icon. Here only the fallback drawable is shown, never
                // the URL.
                selector.setImageDrawable((item.icon as TabBarItem.Icon.RemoteIcon).fallback)
            }
            itemView.run {
                setBackgroundResource(context.getDrawableResFromThemeAttribute(getBackgroundAttribute()))
                // Reapplied on each bind, so a changed itemWidth in the adapter also reaches
                // holders created earlier.
                layoutParams.width = width
                requestLayout()
            }
            when (val label = item.label) {
                is TabBarItem.Label.Full -> {
                    showData(item.iconContentDescription, label.duration, label.price)
                }
                is TabBarItem.Label.DurationOnly -> {
                    showData(item.iconContentDescription, label.duration, null)
                }
                TabBarItem.Label.Loading -> {
                    showSkeletons()
                }
                TabBarItem.Label.NoData -> {
                    showNoData(item.iconContentDescription)
                }
            }
        }

        private fun showSkeletons() {
            binding.run {
                skeletonDuration.visibility = View.VISIBLE
                skeletonPrice.visibility = View.VISIBLE
                labelDuration.visibility = View.GONE
                labelPrice.visibility = View.GONE
            }
        }

        private fun showNoData(iconDescription: String?) {
            binding.run {
                skeletonDuration.visibility = View.GONE
                skeletonPrice.visibility = View.GONE
                labelDuration.visibility = View.VISIBLE
                labelPrice.visibility = View.GONE
                // Missing data shows a dash in the duration slot and hides the price. The
                // accessibility text receives only the icon description.
                labelDuration.text = " — "
                container.contentDescription = binding.container.context.getString(
                    R.string.mi_a11y_search_searchResults_horizontalNav_notAvailable, iconDescription
                )
            }
        }

        private fun showData(iconDescription: String?, duration: String?, price: String?) {
            binding.run {
                // A missing price becomes empty text in the accessibility string, while the price
                // label itself is hidden.
                val priceString = price ?: ""
                skeletonDuration.visibility = View.GONE
                skeletonPrice.visibility = View.GONE
                labelDuration.visibility = View.VISIBLE
                if (price == null) {
                    labelPrice.visibility = View.GONE
                } else {
                    labelPrice.visibility = View.VISIBLE
                    labelPrice.text = price
                }
                labelDuration.text = duration ?: "-"
                val durationDescription = getDurationDescription(binding.container.context, duration)
                container.contentDescription = binding.container.context.getString(
                    R.string.mi_a11y_search_searchResults_horizontalNav,
                    iconDescription,
                    durationDescription,
                    priceString
                )
            }
        }

        @SuppressLint("ResourceType")
        private fun getBackgroundAttribute(): Int {
            // The attribute is passed to getDrawableResFromThemeAttribute, and its result is set
            // as the item background resource.
            return android.R.attr.selectableItemBackgroundBorderless
        }

        // Builds spoken hours and minutes from plural resources. A null duration yields an empty
        // string.
        fun getDurationDescription(context: Context, duration: String?): String {
            val stringBuilder = StringBuilder()
            // Parse hours and minutes for the accessibility text and return the raw duration if it can't be parsed
            duration?.let {
                var hours = 0
                var minutes = 0
                // Dots are stripped and the text is split on single spaces. "1 h 20 min." gives
                // [1, h, 20, min], so hours=1 and minutes=20. "45 min" gives two tokens, so only
                // minutes=45. Doubled spaces leave empty tokens, which fail to parse.
                val timeArray = it.replace(".", "").trim().split(" ")
                try {
                    if (timeArray.size > 2) {
                        hours = timeArray[0].toInt()
                        minutes = timeArray[2].toInt()
                    } else {
                        minutes = timeArray[0].toInt()
                    }
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    // This exits getDurationDescription itself, not just the let block, and hands
                    // back the duration as passed in, dots included.
                    return it
                }
                // Hours are spoken only when positive, and a space separates them from the
                // minutes.
                if (hours > 0) {
                    stringBuilder.append(
                        context.resources.getQuantityString(R.plurals.theme_time_hours, hours, hours)
                    )
                    stringBuilder.append(" ")
                }
                stringBuilder.append(
                    context.resources.getQuantityString(R.plurals.theme_time_minutes, minutes, minutes)
                )
            }
            return stringBuilder.toString()
        }
    }

    class Default(private val view: View) : TabBarItemViewHolder(view) {
        private val binding: ThemeViewTabbarItemBinding = ThemeViewTabbarItemBinding.bind(view)
        override fun bind(item: TabBarItem, selected: Boolean, width: Int) {
            binding.run {
                selector.isSelected = selected
                val icon = item.icon as TabBarItem.Icon.RemoteIcon
                // Only a URL that URLUtil accepts is loaded. The loading drawable shows meanwhile,
                // and the fallback shows on error.
                icon.url?.takeIf { URLUtil.isValidUrl(it) }?.let {
                    Picasso.get().load(it).placeholder(
                        requireNotNull(view.context.getDrawableCompat(R.drawable.theme_tab_bar_loding))
                    ).error(icon.fallback).into(selector)
                } ?: run {
                    // Cancelling first stops an earlier load into this recycled view from later
                    // replacing the fallback.
                    Picasso.get().cancelRequest(selector)
                    selector.setImageDrawable(icon.fallback)
                }
            }
            itemView.run {
                layoutParams.width = width
                requestLayout()
            }
        }
    }
}
