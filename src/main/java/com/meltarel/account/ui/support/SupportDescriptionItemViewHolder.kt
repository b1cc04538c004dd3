/*
 * Builds a plain-text description row for the support list. from() inflates the layout and wraps
 * it, and bind() assigns the text of a SupportRowModel.Description to the binding's root view.
 */
package com.meltarel.account.ui.support

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meltarel.account.databinding.ListItemDescriptionSupportBinding

class SupportDescriptionItemViewHolder(private val dataBinding: ListItemDescriptionSupportBinding) :
    RecyclerView.ViewHolder(dataBinding.root) {
    fun bind(rowModel: SupportRowModel.Description) {
        // The binding's root holds the text directly, so there is no child view to look up.
        dataBinding.root.text = rowModel.text
    }

    companion object {
        fun from(parent: ViewGroup): SupportDescriptionItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val dataBinding =
                ListItemDescriptionSupportBinding.inflate(layoutInflater, parent, false)
            return SupportDescriptionItemViewHolder(dataBinding)
        }
    }
}
