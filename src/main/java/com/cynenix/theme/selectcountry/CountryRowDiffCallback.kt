/*
 * Rows with the same id are the same country; equal rows skip rebinding.
 */
package com.cynenix.theme.selectcountry

import androidx.recyclerview.widget.DiffUtil

class CountryRowDiffCallback : DiffUtil.ItemCallback<CountryRow>() {
    override fun areItemsTheSame(oldItem: CountryRow, newItem: CountryRow) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: CountryRow, newItem: CountryRow) = oldItem == newItem
}
