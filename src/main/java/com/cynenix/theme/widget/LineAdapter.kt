package com.cynenix.theme.widget

import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.theme.R
import com.cynenix.theme.inflate
import com.cynenix.theme.model.Line

/**
 * A RecyclerView compatible adapter for presenting a collection of [Line] instances.
 *
 * @param click An optional event listener that accepts a string representing the title of the item
 * selected.
 */
class LineAdapter(
    private var click: ((String) -> Unit)? = null
) : ListAdapter<Line, LineAdapter.ViewHolder>(LineDiffCallback()) {

    /**
     * Takes effect for rows bound after this call; rows already bound keep the previous listener
     * until rebound.
     */
    fun setClick(click: ((String) -> Unit)?) {
        this.click = click
    }

    /**
     * Inflate and return a view holder with the correct layout file for asserting the behavior
     * of this adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            parent.inflate(
                R.layout.theme_view_msp_panel_secondary_publictransport_pill,
                attachToRoot = false
            ) as ThemeLinePill
        )
    }

    /**
     * Bind the contents of the indicated item to the contents of the indicated view holder.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(line = getItem(position), action = click)
    }

    /**
     * A view holder wrapping a [ThemeLinePill].
     */
    class ViewHolder(private val themeLinePill: ThemeLinePill): RecyclerView.ViewHolder(themeLinePill) {

        /**
         * Bind the contents of this view holder to the indicated line; unselected lines are drawn
         * with a half transparent fill color.
         */
        fun bind(line: Line, action: ((String) -> Unit)?) {
            // 0x7F is roughly half of the 0xFF opaque alpha, so unselected lines get a half
            // transparent fill.
            val alpha = if (line.selected) 0xFF else 0x7F

            // The line is copied so the alpha change reaches the pill without altering the list
            // item; a null fill color stays null.
            themeLinePill.setLine(line.copy(fillColor = line.fillColor?.let {
                ColorUtils.setAlphaComponent(it,  alpha)
            }))
            // Clicks on a line without a title, or with no listener set, do nothing.
            themeLinePill.setOnClickListener { line.title?.let { action?.invoke(it) } }
        }
    }

    private class LineDiffCallback : DiffUtil.ItemCallback<Line>() {

        override fun areItemsTheSame(oldItem: Line, newItem: Line): Boolean {
            // Rows are matched by id, so an item whose other fields change is updated in place
            // rather than replaced.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Line, newItem: Line): Boolean {
            return oldItem == newItem
        }
    }
}
