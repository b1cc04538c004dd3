package com.meltarel.account.ui.support

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are the same row when they are of one kind and their ids match.
 */
class SupportRowDiffCallback : DiffUtil.ItemCallback<SupportRowModel>() {
    override fun areItemsTheSame(oldItem: SupportRowModel, newItem: SupportRowModel) =
        oldItem.rowType == newItem.rowType && oldItem.id() == newItem.id()

    override fun areContentsTheSame(oldItem: SupportRowModel, newItem: SupportRowModel) = oldItem == newItem

    private fun SupportRowModel.id() = when (this) {
        is SupportRowModel.Item -> id
        is SupportRowModel.Description -> id
        is SupportRowModel.Checkbox -> id
    }
}
