/*
 * Shows a list of ViewType rows in a RecyclerView. A subclass maps each view type to a layout with
 * register, and turns a data object into rows in getViewTypeList. update swaps in the new rows and
 * sends a DiffUtil diff. The count, view type, stable id and binding for each position all come
 * from the current viewTypeList, so the holder stays a plain inflated view that each row binds
 * itself.
 */
package com.cynenix.ui.adapter

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<T> protected constructor() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Maps view type to layout resource id. Registering the same type again overwrites the earlier
     * layout.
     */
    private val itemViewTypeFactories: SparseIntArray = SparseIntArray()

    private var viewTypeList: List<ViewType> = arrayListOf()

    init {
        // Stable ids make RecyclerView use getItemId, so each row's stableId should be unique
        // within the list.
        setHasStableIds(true)
    }

    protected fun register(itemViewType: Int, @LayoutRes layoutRes: Int) {
        itemViewTypeFactories.put(itemViewType, layoutRes)
    }

    override fun onCreateViewHolder(parent: ViewGroup, itemViewType: Int): RecyclerView.ViewHolder {
        // -1 marks an unregistered type, so any type not passed to register throws here when its
        // first holder is created.
        val layoutRes = itemViewTypeFactories.get(itemViewType, -1)
        if (layoutRes == -1) {
            throw IllegalStateException("Unknown itemViewType: $itemViewType")
        }
        val inflater = LayoutInflater.from(parent.context)
        // The layout is inflated with attachToRoot false because RecyclerView attaches the view
        // itself.
        return SimpleRecyclerViewHolder(inflater.inflate(layoutRes, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        viewTypeList[position].onBindViewHolder(holder, position)
    }

    override fun getItemId(position: Int): Long {
        return viewTypeList[position].stableId
    }

    override fun getItemCount(): Int {
        return viewTypeList.size
    }

    override fun getItemViewType(position: Int): Int {
        return viewTypeList[position].viewType
    }

    protected abstract fun getViewTypeList(data: T): List<ViewType>

    fun update(item: T) {
        // The old rows are copied before viewTypeList is replaced, because the diff needs both
        // lists.
        val oldList: List<ViewType> = ArrayList(viewTypeList)
        viewTypeList = getViewTypeList(item)

        // The diff runs on the calling thread. areContentsTheSame compares the rows themselves,
        // so rows that keep their id but differ are rebound through a change event.
        val diff = DiffUtil.calculateDiff(DiffUtilCallback(oldList, viewTypeList))
        // Dispatch runs after the field is reassigned, so getItemCount and onBindViewHolder
        // already see the new rows when the notifications arrive.
        diff.dispatchUpdatesTo(this)
    }

    class DiffUtilCallback(
        private val old: List<ViewType>,
        private val current: List<ViewType>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = old.size
        override fun getNewListSize() = current.size

        /**
         * Rows are the same item when their stableId matches, whatever their position.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            old[oldItemPosition].stableId == current[newItemPosition].stableId

        /**
         * Contents use the row's equals. A ViewType that does not override equals counts as
         * changed whenever a new instance is built, so it is rebound.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            old[oldItemPosition] == current[newItemPosition]
    }
}
