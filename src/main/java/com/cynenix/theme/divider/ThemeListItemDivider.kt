/*
 * Item decoration that reserves space and paints a bar of the theme divider's thickness after each
 * item the visibility provider accepts. getItemOffsets and onDraw both ask hasDivider, so reserved
 * space and drawn lines match; subclasses can inset vertical lines with the two margin hooks.
 */
package com.cynenix.theme.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.theme.R

/**
 * Draws the theme's divider line after each item the [VisibilityProvider] asks for: below it in a
 * vertical list, at its end in a horizontal one.
 */
open class ThemeListItemDivider(
    context: Context,
    private val orientation: Int,
    private val visibilityProvider: VisibilityProvider = DefaultVisibilityProvider,
) : RecyclerView.ItemDecoration() {

    /**
     * Asked per adapter position; false leaves the item with no offset and no line.
     */
    fun interface VisibilityProvider {
        fun needDivider(position: Int, list: RecyclerView): Boolean
    }

    private val thickness = context.resources.getDimensionPixelSize(R.dimen.theme_list_divider_height)
    private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.theme_layoutDivider) }

    /**
     * Inset from the list's left padding for vertical lines; horizontal lines ignore both margins.
     */
    open fun leftDividerMargin(): Int = 0

    open fun rightDividerMargin(): Int = 0

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // Views being removed or not yet bound report NO_POSITION and get no divider, so the
        // provider is never asked about that position.
        return position != RecyclerView.NO_POSITION && visibilityProvider.needDivider(position, parent)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!hasDivider(view, parent)) return
        // Space goes below the item in a vertical list and to its right in any other orientation.
        if (orientation == RecyclerView.VERTICAL) outRect.set(0, 0, 0, thickness) else outRect.set(0, 0, thickness, 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            if (orientation == RecyclerView.VERTICAL) {
                // Drawn in the space getItemOffsets reserved: a child ending at y=120 with
                // thickness 2 gets a bar from 120 to 122.
                val top = child.bottom.toFloat()
                canvas.drawRect(
                    (parent.paddingLeft + leftDividerMargin()).toFloat(), top,
                    (parent.width - parent.paddingRight - rightDividerMargin()).toFloat(), top + thickness, paint
                )
            } else {
                val left = child.right.toFloat()
                canvas.drawRect(left, child.top.toFloat(), left + thickness, child.bottom.toFloat(), paint)
            }
        }
    }
}
