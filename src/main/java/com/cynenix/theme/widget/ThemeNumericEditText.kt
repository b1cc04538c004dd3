/*
 * An EditText that draws its content as a row of underlined digit slots, one per allowed
 * character, with a blinking cursor. The number of slots comes from getMaxLength and is capped at
 * 10. Letter spacing is tuned so that the text's own layout matches the slot pitch. onDraw colours
 * each underline by selection and focus, draws each character over its slot, and then draws the
 * cursor. cursorBlink toggles the cursor's alpha every 500 ms and is started or stopped by the
 * attach, window-focus and screen-state callbacks.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.cynenix.theme.R
import kotlin.math.max
import kotlin.math.min

class ThemeNumericEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) :
    AppCompatEditText(context, attrs, defStyleAttr) {
    private val density by lazy { context.resources.displayMetrics.density }
    /**
     * Slots are 32dp wide with 16dp gaps, so one slot pitch is 48dp, or 48px at density 1.
     */
    private val digitInputWidth by lazy { 32 * density }
    private val digitLineHeight by lazy { 2 * density }
    private val betweenWidth by lazy { 16 * density }
    private val verticalCharSpacing by lazy { 8 * density }
    private val verticalCursorSpacing by lazy { 5 * density }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val cursorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The stopped flag makes start and stop idempotent, so repeated start calls never queue a
     * second runnable. run re-posts itself only while stopped is false.
     */
    private val cursorBlink = object : Runnable {
        private var stopped: Boolean = true

        override fun run() {
            if (!this.stopped) {
                // Flips the cursor between fully opaque and fully transparent on each tick.
                cursorPaint.alpha = if (cursorPaint.alpha == 0) 255 else 0
                invalidate()
                postDelayed(this, 500)
            }
        }

        fun stop() {
            if (!stopped) {
                stopped = true
                removeCallbacks(this)
            }
        }

        fun start() {
            if (stopped) {
                stopped = false
                postDelayed(this, 500)
            }
        }
    }
    private var isError = false
    private var defaultLineColor: Int = 0
    private var activeLineColor: Int = 0
    private var errorLineColor: Int = 0


    /**
     * Configures this OTP input and it's underline sections
     */
    init {
        // Removes default underlines
        setBackgroundResource(0)

        // Runs after the superclass has applied attrs, so the paint already holds the styled text
        // size.
        letterSpacing = this.calculateLetterSpacing()

        paint.textAlign = Paint.Align.CENTER

        linePaint.strokeWidth = digitLineHeight
        cursorPaint.strokeWidth = digitLineHeight

        defaultLineColor = ContextCompat.getColor(context, R.color.theme_layoutDivider)
        activeLineColor = ContextCompat.getColor(context, R.color.theme_brandPrimary)
        errorLineColor = ContextCompat.getColor(context, R.color.theme_supportAlert)

        cursorPaint.color = activeLineColor
        linePaint.color = defaultLineColor

        // Because start is idempotent, the later start in onAttachedToWindow does not post a
        // second copy of the runnable.
        cursorBlink.start()
    }

    /**
     * Sets the view to error state
     */
    fun setError(value: Boolean) {
        isError = value
        // Setting the error colour here also matters to onDraw, which skips recolouring lines
        // while isError is true.
        linePaint.color = if (value) errorLineColor else defaultLineColor
        cursorPaint.color = if (value) errorLineColor else activeLineColor
        invalidate()
    }

    /**
     * Sets max input numeric characters to a certain value
     */
    fun setMaxLength(value: Int) {
        // Drops every existing LengthFilter so only the new limit applies, and keeps all other
        // filters. getMaxLength still caps the slot count at 10.
        val otherFilters = filters.filterNot { it is InputFilter.LengthFilter }
        val newFilters = otherFilters.plus(InputFilter.LengthFilter(value))
        filters = newFilters.toTypedArray()
        invalidate()
    }

    /**
     * Range of line segments to highlight, based on the current selection.
     */
    private val activeLines: IntRange
        get() = if (selectionStart == selectionEnd) selectionStart..selectionEnd else min(
            selectionStart,
            selectionEnd
        ).until(max(selectionStart, selectionEnd))

    /**
     * Gets the lowest max length from all InputFilters present, at most 10
     */
    fun getMaxLength() = filters.mapNotNull { (it as? InputFilter.LengthFilter)?.max }
        .fold(10) { acc: Int, length: Int -> min(acc, length) }

    /**
     * Ensure horizontal space in a WRAP_CONTENT layout, even when no hint set, etc.
     */
    private val computeMeasuredWidth: Float
        get() = (getMaxLength() * digitInputWidth + (getMaxLength() - 1) * betweenWidth + paddingLeft + paddingRight)


    /**
     * Ensure vertical space in a WRAP_CONTENT layout, even when no hint set, etc.
     */
    private val computeMeasuredHeight: Float
        get() {
            // Height runs from the text's ascent to its descent. computeMeasuredHeight adds 8dp
            // above and below the text, plus the padding.
            val textHeight = paint.fontMetrics.let { it.descent - it.ascent }
            return paddingTop + paddingBottom + verticalCharSpacing * 2 + textHeight
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores both measure specs, so the view always takes the size of its slot row. For
        // example, 6 slots at density 1 give 6*32+5*16 = 272px of width plus horizontal padding.
        setMeasuredDimension(computeMeasuredWidth.toInt(), computeMeasuredHeight.toInt())
    }


    /**
     * Cursor blinking handlers
     */
    override fun onDetachedFromWindow() {
        cursorBlink.stop()
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        cursorBlink.start()
        super.onAttachedToWindow()
    }

    override fun onScreenStateChanged(screenState: Int) {
        when (screenState) {
            SCREEN_STATE_OFF -> cursorBlink.stop()
            SCREEN_STATE_ON -> cursorBlink.start()
        }
        super.onScreenStateChanged(screenState)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        if (hasWindowFocus) {
            cursorBlink.start()
        } else {
            cursorBlink.stop()
        }
        super.onWindowFocusChanged(hasWindowFocus)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()

        // Shifts only x. Vertical positions come from bottom, which already subtracts
        // paddingBottom.
        canvas.translate(paddingLeft.toFloat(), 0f)
        val bottom = height.toFloat() - paddingBottom
        // With a caret this is the single-slot range at the caret. With a selection it is
        // half-open: selecting 2..4 highlights slots 2 and 3.
        val selectedRange = activeLines

        for (i in 0 until getMaxLength()) {
            if (!isError) {
                linePaint.color =
                    if ((i in selectedRange) && isFocused) activeLineColor else defaultLineColor
            }
            canvas.drawOtpSegment(bottom, i)
        }

        // The cursor is drawn only for a caret, not for a range selection, and only while focused.
        if (isFocused && selectionStart == selectionEnd) {
            canvas.drawCursor(bottom)
        }
        canvas.restore()
    }

    override fun setTextAppearance(resId: Int) {
        super.setTextAppearance(resId)
        letterSpacing = this.calculateLetterSpacing()
    }


    /**
     * This calculates a letter spacing factor so the input characters on the view will match the
     * exact spacing between segments drawn
     */
    private fun calculateLetterSpacing(): Float {
        // The target advance is one slot plus three quarters of a gap, which is 44dp.
        val desiredSpacing = digitInputWidth + betweenWidth * 0.75f
        val widthOfText = paint.measureText("0123456789") / 10
        val actualSpacing = desiredSpacing - widthOfText
        // Letter spacing is measured in ems, so the extra space is divided by text size. At
        // density 1, with an average digit width of 10px and a text size of 20px, the result is
        // (44-10)/20 = 1.7.
        return actualSpacing / paint.textSize
    }

    /**
     * Draws cursor at certain selection
     */
    private fun Canvas.drawCursor(bottom: Float) {
        // When the caret is at the end of a full field, the cursor moves back over the gap and 1dp
        // so it sits just right of the last slot. When the text is full but the caret is earlier,
        // the cursor sits at the slot's left edge. Otherwise it is centred in the caret's slot:
        // caret 2 at density 1 gives 16+2*48 = 112.
        val startOffset = when {
            selectionStart == getMaxLength() -> {
                -betweenWidth - 1f * density
            }
            text?.length == getMaxLength() -> 0f
            else -> digitInputWidth / 2
        }
        val startCursorX =
            startOffset + (selectionStart) * (digitInputWidth + betweenWidth)
        val stopY = bottom - verticalCursorSpacing

        // The line runs from the top of the text, which is the baseline plus the negative ascent,
        // down to 5dp above the underline.
        drawLine(
            startCursorX, bottom - verticalCharSpacing + paint.fontMetrics.ascent,
            startCursorX, stopY, cursorPaint
        )

    }

    /**
     * Draws the empty line segments and the corresponding text/number present if any
     */
    private fun Canvas.drawOtpSegment(bottom: Float, index: Int) {
        val startX = index * (digitInputWidth + betweenWidth)
        drawLine(startX, bottom, startX + digitInputWidth, bottom, linePaint)

        text?.getOrNull(index)?.also {
            val extra = when {
                text?.length == getMaxLength() -> 0f
                // While the field is not full and there is a caret, characters at or after the
                // caret are drawn one pitch to the right, which leaves the caret slot empty. For
                // example, with text "12" and the caret at 1, '2' is drawn in slot 2.
                selectionStart == selectionEnd && index >= selectionStart -> digitInputWidth + betweenWidth
                else -> 0f
            }
            val centerX = startX + extra + digitInputWidth / 2
            // Resets the colour on every draw, since the shared text paint may have been changed
            // elsewhere.
            paint.color = this@ThemeNumericEditText.currentTextColor
            drawText(it.toString(), centerX, bottom - verticalCharSpacing, paint)
        }
    }
}
