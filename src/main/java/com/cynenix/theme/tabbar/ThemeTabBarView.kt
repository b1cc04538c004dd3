package com.cynenix.theme.tabbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.theme.R
import kotlin.math.max

/**
 * A custom TabBarView which sets a adapter to populate the items of the TabBar.
 *
 * This also handles item selection and scrolling to the item at the selected position.
 */
class ThemeTabBarView : RecyclerView {

    private val adapter = TabBarItemAdapter()

    var showLabels: Boolean
        get() = adapter.showLabels
        set(value) {
            // Rebinding the whole list is skipped when the value does not change.
            if (adapter.showLabels != value) {
                adapter.showLabels = value
                // Refresh entire dataset by setting the adapter again.
                setAdapter(adapter)
            }
        }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        if (attrs != null) {
            val type = context.obtainStyledAttributes(attrs, R.styleable.ThemeTabBarView, 0, 0)
            // Labels stay hidden unless the attribute sets them.
            showLabels = type.getBoolean(R.styleable.ThemeTabBarView_theme_showLabels, false)
            type.recycle()

        }
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        setAdapter(adapter)
        // No item animator, so selection and label changes redraw without animating.
        itemAnimator = null
        isNestedScrollingEnabled = false
        setBackgroundColor(ContextCompat.getColor(context, R.color.theme_layoutBackgroundMain))
    }

    /**
     * Initialization with the value of measure width happens only when the view is laid out.
     * We use this method to populate all the items in the tab bar which can be used to set the
     * initial dataset.
     * This should be the first method that should be called.
     *
     * @param items List of items that should be in the TabBar
     */
    fun setItems(items: List<TabBarItem>) {
        // Width math needs a measured width, so it runs now only when layout is complete and not
        // pending; otherwise it waits for the next layout pass.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            val minWidth = resources.getDimensionPixelOffset(R.dimen.theme_tabbar_min_item_width)
            // Adding 0.5 shows half of the next item when there are more items than fit, hinting
            // that the bar scrolls. Example: a limit of 4 gives 4.5, so a 900 px bar gets 200 px
            // items.
            val maxNumberOfItems = resources.getInteger(R.integer.theme_max_msp_items) + 0.5f
            val numberOfItems = kotlin.math.min(items.size.toFloat(), maxNumberOfItems)
            val calculatedWidth = (measuredWidth / numberOfItems).toInt()
            val itemWidth = max(calculatedWidth, minWidth)
            adapter.itemWidth = itemWidth
            adapter.submitItems(items)
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the items are submitted once, not on every later layout
                    // change.
                    view.removeOnLayoutChangeListener(this)
                    val minWidth =
                        resources.getDimensionPixelOffset(R.dimen.theme_tabbar_min_item_width)
                    val maxNumberOfItems = resources.getInteger(R.integer.theme_max_msp_items) + 0.5f
                    val numberOfItems = minOf(items.size.toFloat(), maxNumberOfItems)
                    // With an empty list numberOfItems is 0 and the float division gives infinity,
                    // which toInt clamps; minWidth below only guards the small end.
                    val calculatedWidth = (measuredWidth / numberOfItems).toInt()
                    // Items never get narrower than the minimum width, even when that means the
                    // bar must scroll.
                    val itemWidth = max(calculatedWidth, minWidth)
                    adapter.itemWidth = itemWidth
                    adapter.submitItems(items)
                }
            })
        }
    }

    /**
     * Method to update an existing item's label in the TabBar.
     * This cannot be used to update a non-existing item or to add a item.
     */
    fun updateItemLabel(id: String, label: TabBarItem.Label) {
        adapter.updateItem(id, label)
    }

    /**
     * Add a TabBarItemClickListener to check whether an item in the view is clicked or not.
     *
     */
    fun setTabBarItemClickListener(listener: TabBarItemClickListener) {
        adapter.setTabBarItemClickListener(listener)
    }

    /**
     * Method to update the selection index and scroll to it.
     * You can use a custom data source to track the selection index and then refer to this method
     */
    fun setSelection(position: Int) {
        adapter.selectedPosition = position
        // Posted so the scroll runs after the adapter's change has been laid out.
        post {
            scrollToPosition(position)
        }
    }

    companion object

}
