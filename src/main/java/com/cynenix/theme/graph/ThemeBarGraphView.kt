/*
 * Draws a row of vertical bars sized by value against a maximum, with optional centred labels
 * beneath. Styling is read once from XML attributes in init. Measurement asks for room for every
 * bar, the preferred gaps and any label wider than the first or last bar. onSizeChanged fits a
 * viewport inside the padding, clamps its width between the widths for the smallest and largest
 * gap, places it by gravity and keeps what remains after the label row as the bar area. onDraw
 * then steps the canvas left to right, spreading the bars evenly across that area.
 */
package com.cynenix.theme.graph

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.cynenix.theme.R
import kotlin.math.exp
import kotlin.math.pow

class ThemeBarGraphView @JvmOverloads constructor(
    context : Context,
    attrs : AttributeSet? = null,
    @AttrRes defStyleAttr : Int = 0,
    @StyleRes defStyleRes : Int = 0): View(context, attrs, defStyleAttr, defStyleRes ) {
    /**
     * Content area inside the padding; onDraw also clips to it.
     */
    private val inlet = Rect()
    /**
     * Part of inlet whose width is clamped and placed by gravity.
     */
    private val viewPort = Rect()
    private val barPaint : Paint = Paint().apply { style = Paint.Style.FILL; isAntiAlias = true }
    private val textPaint : Paint = Paint()
    /**
     * Viewport minus the label overhang at each end and the label row at the bottom; onDraw works
     * relative to its corner.
     */
    private val barsBounds = RectF()
    @ColorInt private val barColor : Int
    private val gravity : Int
    private val barWidth : Float
    private val barSpaceWidth : Float
    /**
     * Both default to barSpaceWidth, which alone sets the measured width; these only bound the
     * viewport width once the size is known.
     */
    private val minBarSpaceWidth : Float
    private val maxBarSpaceWidth : Float
    private val labelPadding : Float
    var items = listOf<Item>()
        set (value) {
            field = value
            requestLayout()
            // Called directly because a new list may keep the view the same size, and then the
            // framework would not recompute the bounds.
            onSizeChanged(width, height, width, height)
            invalidate()
        }
    /**
     * When null, the largest item value becomes the top of the scale.
     */
    var maxValue : Number? = null
        set (value) {
            field = value
            invalidate()
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ThemeBarGraphView)

        gravity = a.getInteger(R.styleable.ThemeBarGraphView_android_gravity, Gravity.TOP)
        barColor = a.getColor(R.styleable.ThemeBarGraphView_theme_barColor, Color.LTGRAY)

        barWidth = a.getDimension(R.styleable.ThemeBarGraphView_theme_barWidth, dp2px(4))
        barSpaceWidth = a.getDimension(R.styleable.ThemeBarGraphView_theme_barSpaceWidth, dp2px(12))
        minBarSpaceWidth = a.getDimension(R.styleable.ThemeBarGraphView_theme_minBarSpaceWidth, barSpaceWidth)
        maxBarSpaceWidth = a.getDimension(R.styleable.ThemeBarGraphView_theme_maxBarSpaceWidth, barSpaceWidth)
        labelPadding = a.getDimension(R.styleable.ThemeBarGraphView_theme_labelPadding, dp2px(8))

        val textAppearance = a.getResourceId(R.styleable.ThemeBarGraphView_android_textAppearance, R.style.TextAppearance_AppCompat_Small)
        // Copies a throwaway TextView's paint so the text appearance resolves to size and typeface
        // just as a TextView would.
        textPaint.set(TextView(context).apply {
            TextViewCompat.setTextAppearance(this, textAppearance)
        }.paint)
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.isAntiAlias = true
        // Set after the copy, so this colour overrides the one from the text appearance.
        textPaint.color = a.getColor(R.styleable.ThemeBarGraphView_android_textColor, ContextCompat.getColor(context, R.color.theme_textStandard))

        a.recycle()

        if (isInEditMode) {
            preview()
        }
    }

    override fun onMeasure(widthMeasureSpec : Int, heightMeasureSpec : Int) {
        setMeasuredDimension(
            onMeasureWidth(widthMeasureSpec),
            onMeasureHeight(heightMeasureSpec))
    }

    override fun onSizeChanged(w : Int, h : Int, oldw : Int, oldh : Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        inlet.set(paddingLeft, paddingTop, w - paddingRight, h - paddingBottom)
        // Example: if the smallest gap needs 200 px, the largest 300 px and the inlet is 400 px
        // wide, the viewport is 300 px wide.
        val width = inlet.width()
            .coerceAtLeast(getDesiredWidth(minBarSpaceWidth))
            .coerceAtMost(getDesiredWidth(maxBarSpaceWidth))
        // The full inlet height is passed, so gravity only moves the viewport horizontally.
        Gravity.apply(gravity, width, inlet.height(), inlet, viewPort, layoutDirection)

        // Bounds depend on items, so the items setter recomputes them here too.
        val startLabel = items.firstOrNull()?.label
        val endLabel = items.lastOrNull()?.label
        barsBounds.set(
            viewPort.left.toFloat() + getLabelOverlap(startLabel),
            viewPort.top.toFloat(),
            viewPort.right - getLabelOverlap(endLabel),
            viewPort.bottom - labelPadding - with(textPaint.fontMetrics) { bottom - top })
    }

    override fun onDraw(canvas : Canvas) {
        val savedState = canvas.save()
        canvas.clipRect(inlet)
        canvas.translate(barsBounds.left, barsBounds.top)

        val max = maxValue?.toFloat() ?: items.map{ it.value.toFloat() }.maxOrNull() ?: 0F
        // Leftover width is shared between the gaps. Example: 100 px across five 4 px bars gives
        // (100 - 20) / 4 = 20 px. A single bar divides by 1.
        val xgap = (barsBounds.width() - items.count() * barWidth) / (items.count() - 1).coerceAtLeast(1)
        // fontMetrics.top is negative, so subtracting it puts the top of the text labelPadding
        // below the bars.
        val baseLineYForText = barsBounds.height() + labelPadding - textPaint.fontMetrics.top

        items.forEach { (value, label, barColor) ->
            barPaint.color = barColor ?: this@ThemeBarGraphView.barColor
            // The value's share of max; for example, 0.25 with a 100 px bar area puts the bar top
            // at 75.
            val value = value.toFloat() / max
            canvas.drawRect(0F, (1F - value) * barsBounds.height(),
                                barWidth,        barsBounds.height(),
                barPaint)
            if (!label.isNullOrEmpty())
                // Drawn at the bar's centre, since textPaint is centre-aligned.
                canvas.drawText(label, barWidth / 2F,
                    baseLineYForText,
                    textPaint)
            // Translations add up across items; restoreToCount undoes them all.
            canvas.translate(barWidth + xgap, 0F)
        }

        canvas.restoreToCount(savedState)
    }

    /**
     * The desired width uses the preferred gap; a smaller AT_MOST or EXACTLY size is still
     * returned but flagged MEASURED_STATE_TOO_SMALL.
     */
    private fun onMeasureWidth(measureSpec : Int) : Int {
        val desiredWidth = paddingLeft + getDesiredWidth(barSpaceWidth) + paddingRight
        return when (MeasureSpec.getMode(measureSpec)) {
            MeasureSpec.UNSPECIFIED ->
                desiredWidth
            MeasureSpec.AT_MOST ->
                desiredWidth.coerceAtMost(MeasureSpec.getSize(measureSpec))
                    .let { adjustedWidth ->
                        if (adjustedWidth < desiredWidth) adjustedWidth.measureStateTooSmall()
                        else adjustedWidth
                    }
            MeasureSpec.EXACTLY ->
                MeasureSpec.getSize(measureSpec)
                    .let {
                        if (it < desiredWidth) it.measureStateTooSmall()
                        else it
                    }
            else -> desiredWidth
        }
    }

    private fun getDesiredWidth(spaceWidth: Float ) : Int {
        // Example: three 4 px bars with 12 px gaps give 12 + 24 = 36 px before any label overhang.
        val barsWidth = (barWidth * items.count() + spaceWidth * (items.count() - 1).coerceAtLeast(0)).toInt()
        // Same overhang as getLabelOverlap, truncated to whole pixels.
        val startLabelOverlap = items.firstOrNull()?.label?.let { textPaint.measureText(it)  }?.minus(barWidth)?.coerceAtLeast(0F)?.div(2F)?.toInt() ?: 0
        val endLabelOverlap = items.lastOrNull()?.label?.let { textPaint.measureText(it)  }?.minus(barWidth)?.coerceAtLeast(0F)?.div(2F)?.toInt() ?: 0
        return  barsWidth + startLabelOverlap + endLabelOverlap
    }

    private fun onMeasureHeight(measureSpec : Int) : Int {
        val desiredHeight = paddingTop + getDesiredHeight() + paddingBottom
        return when (MeasureSpec.getMode(measureSpec)) {
            MeasureSpec.UNSPECIFIED -> desiredHeight
            MeasureSpec.AT_MOST -> desiredHeight.coerceAtMost(MeasureSpec.getSize(measureSpec))
                .let { adjustedHeight ->
                    if (adjustedHeight < desiredHeight) adjustedHeight.measureStateTooSmall()
                    else adjustedHeight
                }
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(measureSpec)
                .let {
                    if (it < desiredHeight) it.measureStateTooSmall()
                    else it
                }
            else -> desiredHeight
        }
    }

    /**
     * Fixed bar height plus one line of label text and its padding.
     */
    private fun getDesiredHeight() : Int = (
        dp2px(150) + labelPadding + textPaint.fontMetrics.run { bottom - top }
        ).toInt()

    /**
     * A label is centred on its bar, so half of its extra width sticks out past the end; for
     * example, a 20 px label on a 4 px bar sticks out 8 px.
     */
    private fun getLabelOverlap(label: String?): Float =
        label?.let { (textPaint.measureText(it) - barWidth).coerceAtLeast(0F) / 2F } ?: 0F

    private fun dp2px(dp : Float) : Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        )
    }

    private fun dp2px(dp : Int) : Float = dp2px(dp.toFloat())

    private fun Int.measureStateTooSmall() : Int {
        return this or MEASURED_STATE_TOO_SMALL
    }

    // Gaussian bell curve used for the edit-mode preview
    private fun gauss(n : Int, x : Int) : Float {
        // Peaks at 1 where x = n / 2, with spread n / 3; for n = 20 the top is at x = 10.
        return (exp(-(x - n.toFloat() / 2F).pow(2) / (2 * (n.toFloat() / 3).pow(2))))
    }

    private fun preview() {
        val n = 20
        // Preview bars in layout editors, labelled with their index.
        items = (0 until n).map { x -> Item(gauss(n, x), x.toString(), Color.LTGRAY) }
    }

    /**
     * A null colour falls back to the view's barColor; a null or empty label draws no text.
     */
    data class Item(val value : Number, val label: String?, @ColorInt val color : Int?)
}
