package com.cynenix.theme.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A card shaped like a ticket: half circles of the scallop radius are cut out of the middle of its
 * left and right edges. A radius of zero leaves the plain card.
 */
open class ThemeTicketLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private var scallopRadius = 0
    private val scallops = Path()

    fun setScallopRadius(radius: Int) {
        scallopRadius = radius
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        if (scallopRadius <= 0) {
            super.draw(canvas)
            return
        }
        scallops.reset()
        val centerY = height / 2f
        scallops.addCircle(0f, centerY, scallopRadius.toFloat(), Path.Direction.CW)
        scallops.addCircle(width.toFloat(), centerY, scallopRadius.toFloat(), Path.Direction.CW)
        canvas.save()
        canvas.clipOutPath(scallops)
        super.draw(canvas)
        canvas.restore()
    }
}
