/*
 * Shows payment method rows in a RecyclerView, using ListAdapter to diff lists of
 * PaymentMethodRowModel. A row's rowType picks its holder: 0 is a payment method row, bound with
 * the delete callback and itemClickListener, and 1 is an info message row. The adapter also tells
 * ThemeListItemDivider whether each row gets a divider, based on hasDivider. itemClickListener is
 * read at every bind, so set it before rows are bound.
 */
package com.cynenix.pay.screens.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.pay.PaymentDataProfile
import com.cynenix.theme.divider.ThemeListItemDivider

internal class PaymentDataAdapter(private val deleteAction: (PaymentDataProfile) -> Unit) : ListAdapter<PaymentMethodRowModel, PaymentProfileViewHolder>(DIFF), ThemeListItemDivider.VisibilityProvider {

    companion object {
        private val DIFF: DiffUtil.ItemCallback<PaymentMethodRowModel> =
            object : DiffUtil.ItemCallback<PaymentMethodRowModel>() {
                override fun areItemsTheSame(
                    oldItem: PaymentMethodRowModel,
                    newItem: PaymentMethodRowModel,
                ): Boolean {
                    // Matching by id lets DiffUtil treat an edited row as the same item.
                    // areContentsTheSame then compares with ==, so any difference by equals
                    // rebinds that row.
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: PaymentMethodRowModel,
                    newItem: PaymentMethodRowModel,
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }

    /**
     * This listener is nullable and set from outside. A null value is passed to Normal rows as it
     * is.
     */
    var itemClickListener: ((payment: PaymentMethodRowModel, view: View, action: String) -> Unit)? = null

    override fun needDivider(position: Int, list: RecyclerView): Boolean {
        // A negative position, such as RecyclerView.NO_POSITION (-1), returns no divider instead
        // of calling getItem with an invalid index.
        return if (position >= 0) getItem(position).hasDivider else false
    }

    /**
     * rowType must be 0 or 1, or onCreateViewHolder throws for the unknown view type.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).rowType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentProfileViewHolder {
        // 0: regular payment method row, 1: info message row
        return when (viewType) {
            0 -> PaymentProfileViewHolder.Normal.from(parent)

            1 -> PaymentProfileViewHolder.Info.from(parent)

            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    /**
     * The casts assume that rowType 0 belongs to Normal models and rowType 1 to Message models. A
     * model whose rowType does not match its class fails here with ClassCastException.
     */
    override fun onBindViewHolder(holder: PaymentProfileViewHolder, position: Int) {
        when (holder) {
            is PaymentProfileViewHolder.Normal -> holder.bind(getItem(position) as PaymentMethodRowModel.Normal, deleteAction, itemClickListener)

            is PaymentProfileViewHolder.Info -> holder.bind(getItem(position) as PaymentMethodRowModel.Message)
        }
    }
}
