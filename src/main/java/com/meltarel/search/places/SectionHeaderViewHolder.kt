/*
 * View holder for a section-header row that shows the given name with surrounding whitespace
 * trimmed.
 */
package com.meltarel.search.places

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.theme.widget.ThemeSectionHeader

internal class SectionHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun bind(name: String) {
        itemView.findViewById<ThemeSectionHeader>(R.id.sectionHeader).text = name.trim()
    }
}
