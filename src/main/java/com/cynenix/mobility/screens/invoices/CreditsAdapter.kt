/*
 * Lists credits in a RecyclerView, with each row showing a name, description, amount and an icon
 * chosen by type. Submitted lists are diffed with DIFF. Each row's click handler is set once when
 * its holder is created, and it looks up the credit at click time by the holder's current
 * position, then passes it to itemClickListener.
 */
package com.cynenix.mobility.screens.invoices

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.R
import com.cynenix.databinding.ListitemCreditBinding
import com.cynenix.pay.models.Credit
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.inflate

internal class CreditsAdapter : ListAdapter<Credit, RecyclerView.ViewHolder>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Credit>() {
            // Identity is full equality, so a credit with any changed field counts as removed and
            // reinserted rather than updated. areContentsTheSame then only sees equal items.
            override fun areItemsTheSame(oldItem: Credit, newItem: Credit): Boolean = oldItem == newItem

            override fun areContentsTheSame(oldItem: Credit, newItem: Credit): Boolean = oldItem == newItem
        }
    }

    /**
     * Set by the owner of the list; while it is null, clicks do nothing.
     */
    var itemClickListener: ((Credit) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.listitem_credit, false)
        val binding = ListitemCreditBinding.bind(view)
        val holder = ItemizationViewHolder(binding)
        view.setOnClickListener {
            // The position is read when the click happens, not captured at bind time, so the
            // clicked item still matches after list updates shift rows.
            val position = holder.bindingAdapterPosition
            // The holder may no longer be bound to an item, e.g. while it is being removed
            if (position != RecyclerView.NO_POSITION) {
                getItem(position)?.let { itemClickListener?.invoke(it) }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemizationViewHolder).bind(getItem(position))
    }

    private class ItemizationViewHolder(private val binding: ListitemCreditBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(credit: Credit) {
            binding.listItem.let {
                it.primaryText = credit.name
                it.secondaryText = credit.description
                it.displayTextEnd = credit.amount
                // Only the exact type "Invoice" gets the invoice icon. Any other value, including
                // one in different case, gets the gift icon.
                it.setLeadingIconBig(itemView.getDrawableCompat(if (credit.type == "Invoice") R.drawable.mobility_ic_invoices else R.drawable.mobility_ic_gift))
            }
        }
    }
}
