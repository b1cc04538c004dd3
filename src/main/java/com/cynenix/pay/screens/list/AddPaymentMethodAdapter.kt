/*
 * Shows supported payment methods as tappable rows, each with a big leading icon loaded from the
 * method's icon URL and its name as primary text. Submitted lists are diffed by ListAdapter using
 * PaymentMethodDiffCallback: rows are matched by type and rebound only when the old and new items
 * are unequal. A tap looks up the item at the holder's current position and passes it to
 * onPaymentMethodSelected. The same adapter also answers the divider decoration's question of
 * which rows get a divider.
 */
package com.cynenix.pay.screens.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.pay.SupportedPaymentMethod
import com.cynenix.pay.databinding.PayListitemPaymentMethodBinding
import com.cynenix.theme.divider.ThemeListItemDivider

internal class AddPaymentMethodAdapter :
    ListAdapter<SupportedPaymentMethod, AddPaymentMethodAdapter.PaymentMethodViewHolder>(
        AddPaymentMethodAdapter.PaymentMethodDiffCallback()
    ),
    ThemeListItemDivider.VisibilityProvider {

    /**
     * Set by the owning screen; while it is null, taps on rows do nothing.
     */
    var onPaymentMethodSelected: ((SupportedPaymentMethod) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        val itemBinding = PayListitemPaymentMethodBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return PaymentMethodViewHolder(itemBinding)
            .apply {
                // The listener is attached once per holder, not in bind. It reads the position at
                // tap time, so it stays correct for recycled holders and for rows moved by later
                // diffs.
                itemBinding.root.setOnClickListener {
                    // This position is NO_POSITION while the holder is detached or its item is
                    // being removed; a tap during such an update is ignored.
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    // getItem reads the list currently shown, so the reported method is the one
                    // this row displays.
                    val paymentMethod = getItem(bindingAdapterPosition)
                    onPaymentMethodSelected?.invoke(paymentMethod)
                }
            }
    }

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        val paymentMethod = getItem(position)
        holder.bind(paymentMethod)
    }

    // No divider below the last item.
    override fun needDivider(position: Int, list: RecyclerView): Boolean =
        position != itemCount - 1

    class PaymentMethodViewHolder(private val itemBinding: PayListitemPaymentMethodBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(paymentMethod: SupportedPaymentMethod) {
            itemBinding.paymentMethodItem.apply {
                setLeadingIconBig(paymentMethod.iconUrl)
                primaryText = paymentMethod.name
            }
        }
    }

    private class PaymentMethodDiffCallback : DiffUtil.ItemCallback<SupportedPaymentMethod>() {

        /**
         * Identity is the type alone, so an entry that keeps its type but changes name or icon
         * updates its row in place instead of being removed and re-inserted.
         */
        override fun areItemsTheSame(
            oldItem: SupportedPaymentMethod,
            newItem: SupportedPaymentMethod,
        ): Boolean = oldItem.type == newItem.type

        /**
         * Relies on SupportedPaymentMethod's equals; when it returns false, the row is rebound
         * through onBindViewHolder.
         */
        override fun areContentsTheSame(
            oldItem: SupportedPaymentMethod,
            newItem: SupportedPaymentMethod,
        ): Boolean = oldItem == newItem
    }
}
