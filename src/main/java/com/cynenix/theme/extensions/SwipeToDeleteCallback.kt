/*
 * Item touch callback that enables only left swipes on RecyclerView rows. A finished swipe reports
 * the row's adapter position to the listener. While a row is swiped, the revealed area behind it
 * is painted in the alert color with a white delete icon. The default drawing then moves the row
 * on top.
 */
package com.cynenix.theme.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.cynenix.theme.R
import com.cynenix.theme.getDrawableCompat

/**
 * SimpleCallback(0, LEFT) turns off dragging in every direction and allows swiping only to the
 * left.
 */
open class SwipeToDeleteCallback(
    private val context: Context,
    private val onSwipedListener: (Int) -> Unit
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * One Paint is reused for every draw, and only its color is changed.
     */
    private val paint = Paint()

    /**
     * Returning false rejects every move, which matches the zero drag flags.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    /**
     * The position can be RecyclerView.NO_POSITION if the holder is no longer bound, and the
     * listener receives it unchanged.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) =
        onSwipedListener.invoke(viewHolder.bindingAdapterPosition)

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // The icon is loaded, tinted white and turned into a bitmap on every draw call; the !!
        // throws if the drawable cannot be loaded.
        val deleteIcon: Bitmap
        context.getDrawableCompat(R.drawable.theme_ic_delete)!!.apply {
            setTint(context.getColor(android.R.color.white))
            deleteIcon = toBitmap()
        }

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            val itemView = viewHolder.itemView
            // One third of the row height sets the icon's inset from the top and bottom, its gap
            // from the revealed edge, and its width, so the icon is square; a 90 px row gives a
            // 30×30 icon.
            val iconMargin = (itemView.bottom - itemView.top).toFloat() / 3

            paint.color = context.getColor(R.color.theme_supportAlert)
            // Draw Rect with varying right side, equal to displacement dX
            if (dX <= 0) {
                // The swiped share is given as a percentage of the row's right edge, and above 85
                // the edge is rescaled to dX/100*right; for right 1000 and dX -500 the share is
                // 50, so swipeX stays -500.
                val swipeX = if ((100f * dX / -itemView.right) > 85) dX / 100f * itemView.right else dX
                c.drawRect(
                    RectF(
                        itemView.right + swipeX,
                        itemView.top.toFloat(),
                        itemView.right.toFloat(),
                        itemView.bottom.toFloat()
                    ),
                    paint
                )

                // The icon's left side sits one margin inside the revealed edge, so the icon moves
                // with the swipe.
                c.drawBitmap(
                    deleteIcon,
                    null,
                    RectF(
                        itemView.right + swipeX + iconMargin.toFloat(),
                        itemView.top.toFloat() + iconMargin,
                        itemView.right + swipeX + 2 * iconMargin.toFloat(),
                        itemView.bottom.toFloat() - iconMargin
                    ),
                    paint
                )
            }
        }
        // The super call comes after the painting so the translated row is drawn over the
        // background.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    companion object
}
