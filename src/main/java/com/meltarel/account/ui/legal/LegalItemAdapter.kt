/*
 * Feeds legal rows into a RecyclerView. Submitted lists are diffed with LegalRowDiffCallback, and
 * rows are inflated through LegalItemViewHolder.from. Every bound holder gets the same listener,
 * built once by calling throttle on the constructor's callback.
 */
package com.meltarel.account.ui.legal

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.meltarel.account.tools.ThrottledCallback
import com.meltarel.account.tools.throttle

class LegalItemAdapter(
    itemSelectedListener: (LegalRowModel) -> Unit
) : ListAdapter<LegalRowModel, LegalItemViewHolder>(LegalRowDiffCallback()) {

    private val listener: ThrottledCallback<LegalRowModel> = itemSelectedListener.throttle()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LegalItemViewHolder {
        return LegalItemViewHolder.from(parent)
    }

    override fun onBindViewHolder(
        holder: LegalItemViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        holder.bind(item, listener)
    }
}
