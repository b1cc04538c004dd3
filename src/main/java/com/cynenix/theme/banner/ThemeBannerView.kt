/*
 * Sets up, once in init, a BannerAdapter, a horizontal LinearLayoutManager, the dot indicator
 * decoration and a LinearSnapHelper on this RecyclerView. setItems is the only way data gets in:
 * it stores the list and submits it to the adapter. The close callback removes the closed item
 * from the stored list and sends the result back through setItems.
 */
package com.cynenix.theme.banner

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.theme.R

/**
 * A horizontal, snapping list of banners with a dot position indicator.
 *
 * Closing a banner removes it from the displayed items.
 */
class ThemeBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {

    private var bannerItemsList: List<BannerItem> = emptyList()
    private val adapter: BannerAdapter
    /**
     * Declared above init so it is already set when init passes it to BannerAdapter. remove
     * deletes only the first equal item, so a duplicate of the closed item stays shown.
     */
    private val closeAction: (BannerItem) -> Unit = {
        val list = bannerItemsList.toMutableList()
        list.remove(it)
        setItems(list)
    }


    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = BannerAdapter(closeAction)
        setAdapter(adapter)
        addItemDecoration(
            ThemeDotIndicatorDecoration(
                resources.getDimensionPixelSize(R.dimen.theme_dot_indicator_radius),
                resources.getDimensionPixelSize(R.dimen.theme_dot_indicator_padding),
                resources.getDimensionPixelSize(R.dimen.theme_dot_indicator_height),
                ContextCompat.getColor(context, R.color.theme_layoutDivider),
                ContextCompat.getColor(context, R.color.theme_brandAccent)
            )
        )
        LinearSnapHelper().attachToRecyclerView(this)
    }

    fun setItems(items: List<BannerItem>) {
        // Kept so the close callback can build the next list from what is shown.
        bannerItemsList = items
        adapter.submitList(items)
    }
}
