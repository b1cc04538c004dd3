/*
 * Shows payment options in a RecyclerView and reports taps by adapter position. Lists are diffed
 * by plain equality. Each new holder gets one click listener, and binding fills its row from the
 * option. The trailing check drawable appears only for the selected option.
 */
package com.cynenix.theme.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeViewPaymentOptionItemBinding
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.model.ThemePaymentOption

/**
 * A RecyclerView compatible adapter for presenting a collection of `ThemePaymentOption` instances.
 */
class PaymentOptionAdapter :
    ListAdapter<ThemePaymentOption, PaymentOptionAdapter.PaymentOptionViewHolder>(DIFF) {
    /**
     * While this is null, taps are ignored.
     */
    private var selectListener: ((Int) -> Unit)? = null

    /**
     * Inflate and return a view holder with the correct layout file for asserting the behavior
     * of this adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentOptionViewHolder {
        val binding = ThemeViewPaymentOptionItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        val holder = PaymentOptionViewHolder(binding)
        // The listener reads the callback and the position at tap time. This lets a later
        // setOnPaymentOptionSelected call reach existing holders and keeps positions current after
        // inserts or moves. The position is RecyclerView.NO_POSITION (-1) if the item was just
        // removed.
        holder.itemView.setOnClickListener { selectListener?.invoke(holder.bindingAdapterPosition) }
        return holder
    }

    /**
     * Bind the contents of the indicated item to the contents of the indicated view holder.
     */
    override fun onBindViewHolder(holder: PaymentOptionViewHolder, position: Int) {
        // Holders are recycled, so bind must set every field, including clearing the icon.
        holder.bind(getItem(position))
    }

    fun setOnPaymentOptionSelected(listener: ((Int) -> Unit)?) {
        selectListener = listener
    }

    class PaymentOptionViewHolder(private var listItem: ThemeViewPaymentOptionItemBinding) :
        RecyclerView.ViewHolder(listItem.root) {

        /**
         * Bind the contents of this view holder to the indicated payment option.
         */
        fun bind(paymentOption: ThemePaymentOption) {
            listItem.paymentOptionItem.apply {
                primaryText = paymentOption.primaryText
                secondaryText = paymentOption.secondaryText
                panelText = paymentOption.panelText
                setLeadingIconBig(paymentOption.leadingIconUrl)
                // Passing null removes a check drawable left from a recycled holder's earlier
                // option.
                setTrailingIconDrawable(
                    if (paymentOption.isSelected) {
                        context.getDrawableCompat(R.drawable.theme_paymentoption_item_selected)
                    } else {
                        null
                    }
                )
            }
        }
    }

    companion object {
        private val DIFF: DiffUtil.ItemCallback<ThemePaymentOption> =
            object : DiffUtil.ItemCallback<ThemePaymentOption>() {
                override fun areItemsTheSame(
                    oldItem: ThemePaymentOption,
                    newItem: ThemePaymentOption
                ): Boolean {
                    // Identity is full equality, so DiffUtil treats an option with any changed
                    // field as removed and inserted rather than updated.
                    return oldItem == newItem
                }

                override fun areContentsTheSame(
                    oldItem: ThemePaymentOption,
                    newItem: ThemePaymentOption
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }
}
