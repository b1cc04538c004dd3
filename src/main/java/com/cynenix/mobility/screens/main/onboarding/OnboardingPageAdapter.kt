/*
 * Shows onboarding pages as RecyclerView items: each holder inflates item_onboarding, and bind
 * copies a page's icon, background and text resources into it. Submitted lists are diffed with
 * DiffCallback, where equal pages count as the same item and as unchanged, so an edited page is
 * removed and reinserted rather than rebound.
 */
package com.cynenix.mobility.screens.main.onboarding

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.R
import com.cynenix.databinding.ItemOnboardingBinding
import com.cynenix.theme.inflate

class OnboardingPageAdapter : ListAdapter<OnboardingPage, OnboardingPageAdapter.ViewHolder>(DiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(ItemOnboardingBinding.bind(parent.inflate(R.layout.item_onboarding, false)))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private class DiffCallback : DiffUtil.ItemCallback<OnboardingPage>() {
        override fun areItemsTheSame(oldItem: OnboardingPage, newItem: OnboardingPage) = oldItem == newItem
        override fun areContentsTheSame(oldItem: OnboardingPage, newItem: OnboardingPage) = true
    }

    class ViewHolder(
            private val binding: ItemOnboardingBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Sets all three views on every call, so a recycled holder shows nothing left from its
         * previous page.
         */
        fun bind(page: OnboardingPage) {
            binding.onboardingIconForeground.setImageResource(page.icon)
            binding.onboardingIconBackground.setBackgroundResource(page.background)
            binding.onboardingText.setText(page.text)
        }
    }
}
