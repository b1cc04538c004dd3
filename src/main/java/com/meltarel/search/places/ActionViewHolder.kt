/*
 * Binds a suggestion to a one-line action row, showing its title and a leading icon, and forwards
 * row clicks to an optional listener.
 */
package com.meltarel.search.places

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cynenix.theme.model.Suggestion
import com.cynenix.theme.widget.ThemeOneLineListItem

internal class ActionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun bind(currentLocationSuggestion: Suggestion<*>) {
        itemView.findViewById<ThemeOneLineListItem>(R.id.actionItem).apply {
            primaryText = currentLocationSuggestion.title
            val iconUrl = currentLocationSuggestion.iconUrl
            // A remote icon URL wins; the suggestion's local icon is used only when the URL is
            // null.
            if (iconUrl != null) {
                setLeadingIcon(iconUrl)
            } else {
                setLeadingIcon(currentLocationSuggestion.icon)
            }
        }

    }

    fun setOnClickListener(listener: ((View) -> Unit)?) {
        // A null listener clears any earlier click listener instead of keeping it.
        itemView.setOnClickListener(listener?.let { f -> View.OnClickListener { f(it) } })
    }
}
