/*
 * Shows one square image per URL string, each built in code at the theme's icon size with an end
 * margin and filled by Picasso when bound.
 */
package com.cynenix.theme.widget

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.theme.R
import com.squareup.picasso.Picasso

/**
 * Shows one provider icon per URL, loaded with Picasso.
 */
class MspIconAdapter : ListAdapter<String, MspIconAdapter.IconViewHolder>(DIFF) {

    class IconViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        /**
         * Icon size and trailing gap come from theme dimensions; the view is made in code, with no
         * layout file.
         */
        val size = parent.resources.getDimensionPixelSize(R.dimen.theme_list_icon_dimen)
        val margin = parent.resources.getDimensionPixelSize(R.dimen.theme_gridunit_0_5)
        val image = ImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(size, size).apply { marginEnd = margin }
        }
        return IconViewHolder(image)
    }

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        // Picasso loads into the recycled view, so a row reused for another URL shows the new
        // image once it loads.
        Picasso.get().load(getItem(position)).into(holder.image)
    }

    private companion object {
        /**
         * A URL is its own identity and content, so an unchanged string keeps its row and is not
         * loaded again.
         */
        val DIFF = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        }
    }
}
