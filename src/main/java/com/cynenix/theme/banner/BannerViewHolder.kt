/*
 * Base holder whose bind fills the view from a BannerItem and takes a callback for closing it.
 */
package com.cynenix.theme.banner

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: BannerItem, closeCall: (BannerItem) -> Unit)

}
