/*
 * Holds one plain text support row. The companion's from inflates the row layout without attaching
 * it to the parent. bind copies the model's text into the root view and sends taps back along with
 * the bound model.
 */
package com.meltarel.account.ui.support

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meltarel.account.databinding.ListItemSupportBinding

class SupportItemViewHolder private constructor(
    private val dataBinding: ListItemSupportBinding
) : RecyclerView.ViewHolder(dataBinding.root) {
    fun bind(
        supportRowModel: SupportRowModel.Item, clickListener: (SupportRowModel.Item) -> Unit
    ) {
        with(dataBinding.root) {
            primaryText = supportRowModel.text
            // The listener captures the model from this bind, so rebinding a recycled holder
            // replaces it and a tap always reports the row currently shown.
            setOnClickListener { clickListener(supportRowModel) }
        }
    }

    companion object {
        fun from(parent: ViewGroup): SupportItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Create a new view.
            val binding = ListItemSupportBinding.inflate(inflater, parent, false)
            // Return a new holder instance.
            return SupportItemViewHolder(binding)
        }
    }
}
