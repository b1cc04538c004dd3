/*
 * Shows itemization rows in a RecyclerView, each with a header line and an expandable list of
 * sub-item rows built in code. The adapter diffs items by equality and binds them to one holder
 * type. The holder rebuilds the sub-item views on every bind and on each expand, and drops them on
 * collapse. It tracks the toggle in per-holder state that bind resets.
 */
package com.cynenix.mobility.screens.invoices

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.cynenix.R
import com.cynenix.databinding.ListitemItemizationBinding
import com.cynenix.pay.models.Itemization
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.inflate
import com.cynenix.theme.widget.ThemeMultiLineListItem

import android.view.ViewGroup

class ItemizationAdapter : ListAdapter<Itemization, RecyclerView.ViewHolder>(DIFF) {

    private class ItemizationViewHolder(
        private val binding: ListitemItemizationBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        // true while the item rows are collapsed
        private var isHidden = false

        fun bind(data: Itemization) {
            // A row whose type is "Sum" shows the secondary background and the localized sum label
            // instead of its own name.
            val isSum = data.type == "Sum"
            binding.layoutBackgroundSecondary.isVisible = isSum
            binding.itemizationPrimary.text = if (isSum) {
                itemView.context.getString(R.string.pay_sum)
            } else {
                data.name
            }
            binding.itemizationPrimaryEnd.text = data.amount
            // Clearing first is needed because a recycled holder still contains the previous
            // item's sub-rows. isHidden is reset for the same reason, so every bound row starts
            // expanded.
            binding.container.removeAllViews()
            setData(data)
            isHidden = false

            if (data.items.isNotEmpty()) {
                // Toggle trace: after bind isHidden is false, so a tap removes the sub-rows, shows
                // the down chevron and sets isHidden true. The next tap re-adds them through
                // setData, which also restores the up chevron.
                binding.itemizationPrimaryIcon.setOnClickListener {
                    if (isHidden) {
                        setData(data)
                    } else {
                        binding.container.removeAllViews()
                        binding.itemizationPrimaryIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.theme_trip_details_chevron_down
                            )
                        )
                    }
                    isHidden = !isHidden
                }
            } else {
                binding.itemizationPrimaryIcon.setOnClickListener(null)
                // A recycled holder keeps the clickable flag that an earlier setOnClickListener
                // turned on, so it is cleared here as well as the listener.
                binding.itemizationPrimaryIcon.isClickable = false
            }
        }

        private fun setData(data: Itemization) {
            if (data.items.isNotEmpty()) {
                binding.itemizationPrimaryIcon.setImageDrawable(
                    itemView.context.getDrawableCompat(R.drawable.theme_trip_details_chevron_up)
                )
            }
            data.items.forEach {
                binding.container.addView(
                    ThemeMultiLineListItem(itemView.context).apply {
                        primaryText = it.name
                        primaryTextEnd = it.amount
                        secondaryText = it.description
                        checkEndVisible = false
                    }
                )
            }
            binding.containerDivider.isVisible = data.items.isNotEmpty()
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Itemization>() {
            // Identity and content both use ==, so an edited item is not matched to its old
            // version and is animated as a removal plus an insertion.
            override fun areItemsTheSame(oldItem: Itemization, newItem: Itemization) =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: Itemization, newItem: Itemization) =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemizationViewHolder(
            ListitemItemizationBinding.bind(parent.inflate(R.layout.listitem_itemization, false))
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemizationViewHolder).bind(getItem(position))
    }
}
