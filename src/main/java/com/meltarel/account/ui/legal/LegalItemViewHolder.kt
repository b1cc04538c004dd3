/*
 * Wraps one inflated legal list item. from inflates the binding, and bind writes the row's title
 * into the root view's primaryText and sets a click handler that passes that row's model to the
 * listener.
 */
package com.meltarel.account.ui.legal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meltarel.account.databinding.ListitemLegalBinding

class LegalItemViewHolder(
    private val dataBinding: ListitemLegalBinding
) : RecyclerView.ViewHolder(dataBinding.root) {

    fun bind(legalItemProvider: LegalRowModel, clickListener: (LegalRowModel) -> Unit) {
        dataBinding.root.run {
            primaryText = legalItemProvider.title
            setOnClickListener {
                clickListener.invoke(legalItemProvider)
            }
        }
    }

    companion object {
        fun from(parent: ViewGroup): LegalItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches the view itself, while the
            // parent still supplies layout params.
            val binding = ListitemLegalBinding.inflate(layoutInflater, parent, false)
            return LegalItemViewHolder(binding)
        }
    }
}
