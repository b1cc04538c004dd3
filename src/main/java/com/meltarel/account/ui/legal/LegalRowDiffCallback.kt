package com.meltarel.account.ui.legal

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are the same row when their ids match.
 */
class LegalRowDiffCallback : DiffUtil.ItemCallback<LegalRowModel>() {
    override fun areItemsTheSame(oldItem: LegalRowModel, newItem: LegalRowModel) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: LegalRowModel, newItem: LegalRowModel) = oldItem == newItem
}
