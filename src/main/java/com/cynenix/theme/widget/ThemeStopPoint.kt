/*
 * Draws a filled circle with an optional ring on its edge, either as a view or rendered into a
 * bitmap. Colors and sizes start from the companion's values, and styled attributes replace them
 * when XML attributes exist; pointAsBitmapDrawable sets them from a PointStyle instead. onMeasure
 * sizes the view, and onDraw passes its center and half its smaller side to drawPoint, which
 * borrows the one Paint and restores it.
 */
package com.cynenix.theme.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.Px
import com.cynenix.theme.R
import com.cynenix.theme.dpToPx
import kotlin.math.min

class ThemeStopPoint(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs) {

    private val pointPaint = Paint()

    @ColorInt
    private var pointFillColor = ThemeStopPoint.pointFillColor
    @ColorInt
    private var pointFrameColor = ThemeStopPoint.pointFrameColor
    @Px
    private var pointSize = ThemeStopPoint.pointSize
    @Px
    private var pointStroke = ThemeStopPoint.pointStroke

    init {
        if (attrs != null) {
            // These reads set this instance's own values, so each instance draws with its own
            // attributes.
            retrieveAttributes(attrs, defStyleAttr)
        }
    }

    private fun retrieveAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // R.style.ThemeStopPoint fills attributes that neither the XML nor defStyleAttr set. Any
        // still missing fall back to 0, which is a transparent color or a zero stroke that turns
        // the ring off.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ThemeStopPoint,
            defStyleAttr,
            R.style.ThemeStopPoint
        )
        pointFillColor = typedArray.getColor(R.styleable.ThemeStopPoint_theme_stop_point_fill_color, 0)
        pointFrameColor = typedArray.getColor(R.styleable.ThemeStopPoint_theme_stop_point_frame_color, 0)
        pointSize = typedArray.getDimensionPixelOffset(R.styleable.ThemeStopPoint_theme_stop_point_size, 0)
        pointStroke = typedArray.getDimensionPixelOffset(R.styleable.ThemeStopPoint_theme_stop_point_stroke, 0)
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // Unless both sides are EXACTLY, both become pointSize, even under an AT_MOST limit; an
        // exact width of 40 with a non-exact height gives 24 by 24 when pointSize is 24.
        if (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY) {
            width = pointSize
            height = pointSize
        }
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        // A 40 by 24 view draws a circle of radius 12 centered at (20, 12); pointStroke is passed
        // as innerRadius.
        drawPoint(
            canvas,
            (width).toFloat() / 2,
            (height).toFloat() / 2,
            min(width, height) / 2f,
            pointFillColor,
            pointStroke.toFloat(),
            pointFrameColor,
            pointPaint
        )
    }

    private fun drawPoint(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        outerRadius: Float,
        @ColorInt fillColor: Int,
        innerRadius: Float,
        @ColorInt frameColor: Int,
        pointPaint: Paint
    ) {
        val originalColor = pointPaint.color
        val originalStyle = pointPaint.style

        pointPaint.color = fillColor
        pointPaint.style = Paint.Style.FILL
        canvas.drawCircle(centerX, centerY, outerRadius, pointPaint)

        if (innerRadius > 0.0f) {
            pointPaint.color = frameColor
            pointPaint.style = Paint.Style.STROKE
            val originalStrokeWidth = pointPaint.strokeWidth
            pointPaint.strokeWidth = innerRadius
            // A stroke is centered on its path, so the radius shrinks by half the width to keep
            // the ring's outer edge on the fill's edge: radius 12 and stroke 4 draw at 10,
            // covering 8 to 12.
            canvas.drawCircle(centerX, centerY, outerRadius - innerRadius / 2, pointPaint)
            pointPaint.strokeWidth = originalStrokeWidth
        }
        // pointPaint is reused on every draw, so its color, style and stroke width are put back as
        // they were.
        pointPaint.color = originalColor
        pointPaint.style = originalStyle
    }

    /**
     * These values are shared defaults; each ThemeStopPoint copies them when it is created.
     */
    companion object {
        @ColorInt
        var pointFillColor = 0
        @ColorInt
        var pointFrameColor = 0
        @Px
        var pointSize = 0
        @Px
        var pointStroke = 0

        @SuppressLint("ViewConstructor")
        fun pointAsBitmapDrawable(context: Context, pointStyle: PointStyle): BitmapDrawable {
            val msp = ThemeStopPoint(context)
            msp.pointFillColor = pointStyle.fillColor
            msp.pointFrameColor = pointStyle.frameColor
            msp.pointSize = (pointStyle.pointSize).dpToPx()
            msp.pointStroke = (pointStyle.pointStroke).dpToPx()
            // A bare pixel count used as a MeasureSpec decodes as UNSPECIFIED mode, so onMeasure
            // sets both sides to pointSize.
            msp.measure(msp.pointSize, msp.pointSize)
            val bitmap: Bitmap =
                Bitmap.createBitmap(
                    msp.measuredWidth,
                    msp.measuredHeight, Bitmap.Config.ARGB_8888
                )
            val canvas = Canvas(bitmap)
            // layout gives the view its width and height before draw; without it onDraw would see
            // 0 and draw nothing. ARGB_8888 keeps the corners outside the circle transparent.
            msp.layout(0, 0, msp.measuredWidth, msp.measuredHeight)
            msp.draw(canvas)
            return BitmapDrawable(context.resources, bitmap)
        }
    }
}
