package com.cynenix.theme.banner

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

/**
 * Draws a series of dots on a RecyclerView to display position indicator.
 *
 * @param [radius]              The radius of the dot
 * @param [indicatorPadding]    The space between each dot
 * @param [indicatorHeight]     The height space for the dots to be drawn
 * @param [colorInactive]       The fill color of the Inactive dots
 * @param [colorActive]         The fill color of the Active dot
 * @constructor Create ThemeDotIndicatorDecoration
 */
class ThemeDotIndicatorDecoration(
    private val radius: Int,
    private val indicatorPadding: Int,
    private val indicatorHeight: Int,
    @ColorInt colorInactive: Int,
    @ColorInt colorActive: Int
) : RecyclerView.ItemDecoration() {


    private val inactivePaint = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.FILL
        isAntiAlias = true
        color = colorInactive
    }

    private val activePaint = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.FILL
        isAntiAlias = true
        color = colorActive
    }

    /**
     * Draw the dots over the RecyclerView
     *
     * @param c the {@link Canvas} for the view this ItemDecoration is drawing over
     * @param parent The RecyclerView being drawn
     * @param state The current state of the RecyclerView
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Dots are drawn after the children, so they appear over the banner content.
        super.onDrawOver(c, parent, state)

        // Nothing to draw if no adapter
        val adapter = parent.adapter ?: return

        val itemCount = adapter.itemCount

        // Nothing to draw if there is only 1 item
        if (itemCount <= 1) return

        // This is the total row width. Example: radius 4, padding 8, 3 items gives 4*2*3 + 8*2 =
        // 40 px.
        val dotDrawingWidth: Float = (radius * 2 * itemCount + indicatorPadding * max(0, itemCount - 1)).toFloat()
        // The row is centred horizontally. A row wider than the view gives a negative start.
        val indicatorStartX = (parent.width - dotDrawingWidth) / 2.0f
        // The dots sit in the middle of the bottom strip that getItemOffsets reserves.
        val indicatorPosY = parent.height - indicatorHeight / 2.0f

        drawInactiveDots(c, indicatorStartX, indicatorPosY, itemCount)

        val layoutManager = parent.layoutManager

        // Any other layout manager has no first visible position, so only the inactive dots are
        // drawn.
        val activePosition = when (layoutManager) {
            is GridLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            else -> return
        }
        // While nothing is laid out there is no active dot to mark.
        if (activePosition == RecyclerView.NO_POSITION) return

        // Draw the active position on top of the inactive items
        drawActiveDot(c, indicatorStartX, indicatorPosY, activePosition)
    }

    /**
     * Draw the inactive dots
     *
     * @param [canvas] the {@link Canvas} for the view this decoration is drawing over
     * @param [indicatorStartX] the x start of the dot to start
     * @param [indicatorPosY] the y start position of all the dots
     * @param [itemCount] count of the items
     */
    private fun drawInactiveDots(
        canvas: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        itemCount: Int
    ) {
        // Dot centres are spaced one diameter plus one padding apart.
        val itemWidth = (radius * 2 + indicatorPadding).toFloat()

        // The first centre lies one radius in from the start of the row.
        var start = indicatorStartX + radius
        for (i in 0 until itemCount) {
            canvas.drawCircle(start, indicatorPosY, radius.toFloat(), inactivePaint)
            start += itemWidth
        }
    }

    /**
     * Draw the active dot
     *
     * @param [canvas] the {@link Canvas} for the view this decoration is drawing over
     * @param [indicatorStartX] the x start of the dot to start
     * @param [indicatorPosY] the y start position of all the dots
     * @param [highlightPosition] the active dot position that needs to be draw different
     */
    private fun drawActiveDot(
        canvas: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        highlightPosition: Int
    ) {
        // Centre = start + radius + position * (2 * radius + padding). This matches the spacing
        // drawInactiveDots uses, so the active dot covers an inactive one exactly.
        canvas.drawCircle(
            indicatorStartX + radius + (radius * 2 + indicatorPadding).toFloat() * highlightPosition,
            indicatorPosY,
            radius.toFloat(),
            activePaint
        )
    }

    /** Leave space at bottom of RecyclerView View for dots to be drawn */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // Every item gets this bottom inset. The list grows by indicatorHeight, and the dots are
        // drawn there without covering content.
        outRect.bottom = indicatorHeight
    }
}
