/*
 * Shows payments in a RecyclerView, each as a list item with name, description, amount, leading
 * icon and optional detail lines. A payment counts as failed only when its error carries a
 * non-empty description. In that case an alert-coloured badge and the description are shown. Items
 * are diffed by equality, so any edit appears as a removal plus an insertion.
 */
package com.cynenix.mobility.screens.invoices

import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.cynenix.R
import com.cynenix.databinding.ListitemPaymentBinding
import com.cynenix.pay.models.Payment
import com.cynenix.theme.inflate

class PaymentsAdapter : ListAdapter<Payment, RecyclerView.ViewHolder>(DIFF) {

    private class ItemizationViewHolder(
        private val binding: ListitemPaymentBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: Payment) = with(binding) {
            listItem.primaryText = data.name
            listItem.secondaryText = data.description
            listItem.displayTextEnd = data.amount
            listItem.setLeadingIcon(data.iconUrl)
            val errorDescription = data.error?.description
            // A null error, a null description and an empty description all give false here. For
            // example, an error whose description is "" shows no failure badge and hides the text.
            val isError = errorDescription?.isNotEmpty() == true
            textAlternative.isVisible = isError
            textAlternative.text = errorDescription
            if (isError) {
                listItem.badgeColor =
                    ContextCompat.getColor(itemView.context, R.color.theme_supportAlert)
                listItem.badgeLabel = itemView.context.getString(R.string.pay_failed)
            } else {
                // Badge colour and label are reset to null so a recycled holder does not keep a
                // previous payment's failure badge.
                listItem.badgeColor = null
                listItem.badgeLabel = null
            }

            // Detail lines are rebuilt from scratch on each bind; null details leave the container
            // empty.
            container.removeAllViews()
            data.details?.forEach {
                val appCompatTextView = AppCompatTextView(itemView.context).apply {
                    setTextAppearance(R.style.ThemeText_Annotation)
                    text = it.description
                }
                container.addView(appCompatTextView)
            }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Payment>() {
            override fun areItemsTheSame(oldItem: Payment, newItem: Payment) =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: Payment, newItem: Payment) =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemizationViewHolder(
            ListitemPaymentBinding.bind(parent.inflate(R.layout.listitem_payment, false))
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemizationViewHolder).bind(getItem(position))
    }
}
