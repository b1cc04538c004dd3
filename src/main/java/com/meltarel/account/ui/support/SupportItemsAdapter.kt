/*
 * Renders a mixed list of support rows (items, descriptions and checkboxes) in one ListAdapter.
 * Each row's rowType is its view type, onCreateViewHolder maps that to a holder class, and
 * onBindViewHolder casts the row to the model the holder expects. A row's rowType must therefore
 * match its subtype, or the cast throws. The adapter also answers the divider decoration for each
 * position.
 */
package com.meltarel.account.ui.support

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.theme.divider.ThemeListItemDivider

class SupportItemsAdapter(
    private val clickListener: (SupportRowModel.Item) -> Unit,
    private val checkListener: (SupportRowModel.Checkbox, Boolean) -> Unit
) : ListAdapter<SupportRowModel, RecyclerView.ViewHolder>(SupportRowDiffCallback()), ThemeListItemDivider.VisibilityProvider {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 0 builds a plain item, 1 a description and 2 a checkbox; any other rowType throws.
        return when (viewType) {
            0 -> SupportItemViewHolder.from(parent)
            1 -> SupportDescriptionItemViewHolder.from(parent)
            2 -> SupportCheckboxViewHolder.from(parent)
            else -> throw IllegalArgumentException(
                "ViewType $viewType is not being supported by ${SupportItemsAdapter::class.java.simpleName}"
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SupportItemViewHolder -> holder.bind(getItem(position) as SupportRowModel.Item, clickListener)
            is SupportDescriptionItemViewHolder -> holder.bind(getItem(position) as SupportRowModel.Description)
            is SupportCheckboxViewHolder -> holder.bind(getItem(position) as SupportRowModel.Checkbox, checkListener)
        }
    }

    override fun needDivider(position: Int, list: RecyclerView): Boolean {
        // Reads the divider flag straight from the row at that position.
        return getItem(position).hasDivider
    }

    override fun getItemViewType(position: Int): Int {
        // rowType is returned unchanged; for example, a row with rowType 2 gets a
        // SupportCheckboxViewHolder.
        return getItem(position).rowType
    }
}
