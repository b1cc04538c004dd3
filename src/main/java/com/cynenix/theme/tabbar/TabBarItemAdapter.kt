/*
 * Feeds TabBarItem data into a RecyclerView and tracks one selected position. A click sets
 * selectedPosition, which rebinds the old and new rows, then reports the position and item to the
 * registered listener. showLabels is read only when holders are created, so it has to be set
 * before rows are first laid out.
 */
package com.cynenix.theme.tabbar

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.theme.R
import com.cynenix.theme.inflate

class TabBarItemAdapter : RecyclerView.Adapter<TabBarItemViewHolder>() {
    private var listener: TabBarItemClickListener? = null
    var itemWidth: Int = 0
    var selectedPosition: Int = 0
        set(value) {
            // Setting the same value does nothing. Otherwise both rows are notified: changing from
            // 2 to 5 rebinds rows 2 and 5.
            if (value == field)
                return
            val oldValue = field
            field = value
            notifyItemChanged(oldValue)
            notifyItemChanged(selectedPosition)
        }
    private var items: List<TabBarItem> = mutableListOf()
    var showLabels: Boolean = false

    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabBarItemViewHolder {
        val viewHolder = if (showLabels) {
            TabBarItemViewHolder.WithLabels(parent.inflate(R.layout.theme_view_tabbar_item_label))
        } else {
            TabBarItemViewHolder.Default(parent.inflate(R.layout.theme_view_tabbar_item))
        }
        viewHolder.itemView.run {
            layoutParams.width = itemWidth
            setOnClickListener {
                val position = viewHolder.bindingAdapterPosition
                // NO_POSITION comes up when the row was removed or the adapter is mid-update, and
                // the click is then ignored.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                selectedPosition = position
                listener?.onItemClick(position, getItem(position))
            }
        }
        return viewHolder
    }

    private fun getItem(position: Int): TabBarItem {
        return items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // The id comes from the data class hashCode, so it changes whenever any field of the item
        // changes, including the label.
        return getItem(position).hashCode().toLong()
    }

    override fun onBindViewHolder(holder: TabBarItemViewHolder, position: Int) {
        holder.bind(getItem(position), position == selectedPosition, itemWidth)
    }

    fun setTabBarItemClickListener(listener: TabBarItemClickListener) {
        this.listener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(list: List<TabBarItem>) {
        this.items = list
        notifyDataSetChanged()
    }

    fun updateItem(id: String, label: TabBarItem.Label) {
        var savedIndex: Int? = null
        // Every item with a matching id gets the new label, but only the last matching index is
        // notified. If nothing matches, the list is still replaced and no row is notified.
        val updatedItems = items.mapIndexed { index, tabBarItem ->
            if (tabBarItem.id == id) {
                savedIndex = index
                tabBarItem.copy(label = label)
            } else {
                tabBarItem
            }
        }
        items = updatedItems
        savedIndex?.let {
            notifyItemChanged(it)
        }
    }
}
