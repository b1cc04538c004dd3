/*
 * Shows each CountryRow as its locale's country name and marks the row whose locale equals the
 * preselected one with a green check. A tap hands that row's locale to the optional listener.
 * Selection and listener are fixed at construction, and submitted lists are diffed by
 * CountryRowDiffCallback.
 */
package com.cynenix.theme.selectcountry

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeAdapterItemSelectCountryBinding
import java.util.Locale

class SelectCountryAdapter(
    private val selectedLocale: Locale?,
    private val localeListener: ((Locale) -> Unit)?,
) : ListAdapter<CountryRow, SelectCountryAdapter.CountryViewHolder>(CountryRowDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder =
        CountryViewHolder.from(parent)

    override fun onBindViewHolder(
        viewHolder: CountryViewHolder,
        position: Int,
    ) = viewHolder.bind(getItem(position), selectedLocale, localeListener)

    class CountryViewHolder private constructor(
        private val binding: ThemeAdapterItemSelectCountryBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            row: CountryRow,
            selectedLocale: Locale?,
            clickListener: ((Locale) -> Unit)?,
        ) {
            with(binding.name) {
                primaryText = row.locale.displayCountry
                setTrailingIconDrawable(
                    if (row.locale == selectedLocale) {
                        ContextCompat.getDrawable(itemView.context, R.drawable.theme_ic_check_green)
                    } else {
                        // Null clears the icon, since a recycled holder may still show the check
                        // from an earlier row.
                        null
                    },
                )
                // With a null listener the tap does nothing.
                setOnClickListener { clickListener?.invoke(row.locale) }
            }
        }

        companion object {

            fun from(parent: ViewGroup): CountryViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView adds the item view itself.
                val binding = ThemeAdapterItemSelectCountryBinding.inflate(inflater, parent, false)

                return CountryViewHolder(binding)
            }
        }
    }
}
