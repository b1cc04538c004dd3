/*
 * Shows a subscription's properties as rows in a RecyclerView: ListAdapter diffs each submitted
 * list with DIFF, onCreateViewHolder inflates one row binding, and the holder fills it from one
 * SubscriptionItemProperty. Whether a property has a label decides both whether the label view
 * shows and which colour the value text uses.
 */
package com.meltarel.subscriptions.screens.details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meltarel.subscriptions.R
import com.meltarel.subscriptions.databinding.ItemSubscriptionDetailsBinding
import com.meltarel.subscriptions.model.SubscriptionItemProperty
import com.cynenix.tools.isNotNullOrBlank

class SubscriptionDetailsAdapter :
    ListAdapter<SubscriptionItemProperty, SubscriptionDetailsAdapter.SubscriptionDetailsViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionDetailsViewHolder {
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = ItemSubscriptionDetailsBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SubscriptionDetailsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SubscriptionDetailsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class SubscriptionDetailsViewHolder(
        private val binding: ItemSubscriptionDetailsBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(subscriptionDetailsField: SubscriptionItemProperty) {
            binding.apply {
                detailsLabel.isVisible = subscriptionDetailsField.label.isNotNullOrBlank()
                detailsLabel.text = subscriptionDetailsField.label

                detailsText.text = subscriptionDetailsField.value
                // A labelled row shows its value in the alternative colour, and a row without a
                // label uses the standard colour.
                val color = if (subscriptionDetailsField.label.isNotNullOrBlank()) {
                    R.color.theme_textAlternative
                } else {
                    R.color.theme_textStandard
                }
                // getColor turns the colour resource id into the colour int that setTextColor
                // expects.
                detailsText.setTextColor(root.context.getColor(color))
            }
        }
    }

    companion object {

        private val DIFF: DiffUtil.ItemCallback<SubscriptionItemProperty> =
            object : DiffUtil.ItemCallback<SubscriptionItemProperty>() {
                // Rows match only when equals reports the whole property equal, and
                // areContentsTheSame then checks label and value to decide whether a matched row
                // is rebound.
                override fun areItemsTheSame(
                    oldItem: SubscriptionItemProperty,
                    newItem: SubscriptionItemProperty
                ): Boolean = oldItem == newItem

                override fun areContentsTheSame(
                    oldItem: SubscriptionItemProperty,
                    newItem: SubscriptionItemProperty
                ): Boolean = oldItem.label == newItem.label && oldItem.value == newItem.value
            }
    }
}
