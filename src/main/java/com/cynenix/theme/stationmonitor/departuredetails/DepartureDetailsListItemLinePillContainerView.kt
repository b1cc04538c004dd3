/*
 * Shows a horizontal row of fixed-size icons loaded from URLs, one image view per URL. Each call
 * to setIcons removes the image views it added before and builds new ones. Children that are not
 * AppCompatImageView stay in place.
 */
package com.cynenix.theme.stationmonitor.departuredetails

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.cynenix.theme.R
import com.squareup.picasso.Picasso

class DepartureDetailsListItemLinePillContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
    }

    fun setIcons(iconUrls: List<String>) {
        // Walks the indexes from the end, so removing a child does not shift the positions still
        // to be visited.
        for (index in (0..childCount).reversed()) {
            val imageView = getChildAt(index)
            if (imageView is AppCompatImageView) {
                removeView(imageView)
            }
        }
        for (url in iconUrls) {
            AppCompatImageView(context).apply {
                val elementSize = context.resources.getDimensionPixelOffset(R.dimen.theme_gridunit_2)
                val marginSize = context.resources.getDimensionPixelOffset(R.dimen.theme_gridunit_0_5)
                layoutParams = LayoutParams(elementSize, elementSize).apply {
                    marginEnd = marginSize
                }
                this@DepartureDetailsListItemLinePillContainerView.addView(this)
                // The view is already attached before Picasso starts loading. noFade makes the
                // image appear without a fade-in.
                Picasso.get().load(url).also {
                    it.noFade().into(this)
                }
            }
        }
    }
}
