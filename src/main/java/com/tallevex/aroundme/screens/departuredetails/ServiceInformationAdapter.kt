/*
 * Lists service information entries. Each row's view-binding layout is inflated, and binding is
 * left to ServiceAlertViewHolder. Items are diffed by equality alone.
 */
package com.tallevex.aroundme.screens.departuredetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.tallevex.aroundme.databinding.PublictransportAroundmeListitemServiceInformationBinding
import com.tallevex.aroundme.models.Info

class ServiceInformationAdapter : ListAdapter<Info, ServiceAlertViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceAlertViewHolder {
        // Passing false leaves attaching to RecyclerView, while the parent still supplies layout
        // params.
        val binding = PublictransportAroundmeListitemServiceInformationBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ServiceAlertViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ServiceAlertViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Info>() {
            // With no id to compare, an item counts as the same only when fully equal. An edited
            // entry is therefore handled as removed and re-inserted, and areContentsTheSame is
            // reached only for equal items.
            override fun areItemsTheSame(oldItem: Info, newItem: Info): Boolean = oldItem == newItem

            override fun areContentsTheSame(oldItem: Info, newItem: Info): Boolean = oldItem == newItem
        }
    }
}
