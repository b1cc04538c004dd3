/*
 * Draws a colored overlay over the whole view except a rounded square hole, then places four
 * corner drawables on the hole's outline. The square's side is the view width minus a margin on
 * each side. It is centred vertically in the height left after a strip reserved at the bottom.
 * Dimensions load lazily from resources on first draw. The path object is reused and rebuilt on
 * every onDraw.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.cynenix.theme.R
import kotlin.math.roundToInt

class ThemeQRCodeShape(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Reused across draws. reset() in onDraw discards the previous frame's shape.
     */
    private val path by lazy { Path() }
    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.theme_layoutBackgroundSecondaryBlur)
    }
    private val marginSize by lazy { resources.getDimension(R.dimen.theme_qr_code_shape_margin) }
    private val cornerRadius by lazy { resources.getDimension(R.dimen.theme_qr_code_corner_radius) }
    private val offsetBottom by lazy { resources.getDimension(R.dimen.theme_qr_code_bottom_card_height) }
    private val cornerShapeWidth by lazy { resources.getDimension(R.dimen.theme_qr_code_corner_shape_width) }
    private val cornerShapeDimen by lazy { resources.getDimension(R.dimen.theme_qr_code_corner_shape_dimen) }
    private val qrTopLeftDrawable: Drawable = requireNotNull(ContextCompat.getDrawable(context, R.drawable.theme_qr_top_left))
    private val qrTopRightDrawable: Drawable = requireNotNull(ContextCompat.getDrawable(context, R.drawable.theme_qr_top_right))
    private val qrBottomLeftDrawable: Drawable = requireNotNull(ContextCompat.getDrawable(context, R.drawable.theme_qr_bottom_left))
    private val qrBottomRightDrawable: Drawable = requireNotNull(ContextCompat.getDrawable(context, R.drawable.theme_qr_bottom_right))

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerLeft = marginSize
        // The hole is square, so its height equals this width.
        val centerWidth = width - (2 * marginSize)
        // Example: width 400, margin 50 gives centerWidth 300. Height 800 with offsetBottom 200
        // gives centerTop (600 - 300) / 2 = 150 and centerBottom 450.
        val centerTop = ((height - offsetBottom) - centerWidth) / 2
        val centerRight = width - centerLeft
        val centerBottom = centerTop + centerWidth

        path.apply {
            reset()
            addRoundRect(centerLeft, centerTop, centerRight, centerBottom, cornerRadius, cornerRadius, Path.Direction.CW)
            // Inverse even-odd fill paints everything outside the rounded rectangle, so the hole
            // stays unpainted and shows what lies beneath the view.
            fillType = Path.FillType.INVERSE_EVEN_ODD
        }
        canvas.drawPath(path, paint)

        // Outer edges of the corner shapes, centered on the outline of the cut-out
        val outerLeft = (centerLeft - (cornerShapeWidth / 2)).roundToInt()
        // Example: centerTop 150 and cornerShapeWidth 8 give outerTop 146, so the stroke straddles
        // the hole's edge.
        val outerTop = (centerTop - (cornerShapeWidth / 2)).roundToInt()
        val outerRight = (centerRight + (cornerShapeWidth / 2)).roundToInt()
        val outerBottom = (centerBottom + (cornerShapeWidth / 2)).roundToInt()

        // Each corner drawable is a cornerShapeDimen square anchored at its own outer corner. The
        // far edges are computed from the rounded int edge plus the float size, then rounded
        // again.
        qrTopLeftDrawable.setBounds(
            /* left = */ outerLeft,
            /* top = */ outerTop,
            /* right = */ (outerLeft + cornerShapeDimen).roundToInt(),
            /* bottom = */ (outerTop + cornerShapeDimen).roundToInt()
        )
        qrTopLeftDrawable.draw(canvas)

        qrTopRightDrawable.setBounds(
            /* left = */ (outerRight - cornerShapeDimen).roundToInt(),
            /* top = */ outerTop,
            /* right = */ outerRight,
            /* bottom = */ (outerTop + cornerShapeDimen).roundToInt()
        )
        qrTopRightDrawable.draw(canvas)

        qrBottomLeftDrawable.setBounds(
            /* left = */ outerLeft,
            /* top = */ (outerBottom - cornerShapeDimen).roundToInt(),
            /* right = */ (outerLeft + cornerShapeDimen).roundToInt(),
            /* bottom = */ outerBottom
        )
        qrBottomLeftDrawable.draw(canvas)

        qrBottomRightDrawable.setBounds(
            /* left = */ (outerRight - cornerShapeDimen).roundToInt(),
            /* top = */ (outerBottom - cornerShapeDimen).roundToInt(),
            /* right = */ outerRight,
            /* bottom = */ outerBottom
        )
        qrBottomRightDrawable.draw(canvas)
    }
}
