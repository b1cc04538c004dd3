/*
 * Renders a map marker as a Drawable: a themed, shadowed background with one to four pin icons
 * laid out by how many pins are given. draw picks one of three layout methods by pin count. Each
 * one first paints a background through drawBackground, then moves one shared Rect in cell-sized
 * steps and hands it to drawPin. The selectedState flag chooses between selected and plain
 * resources for icon size, padding, shadow offsets, backgrounds and intrinsic size, and the
 * intrinsic size uses the same count buckets as draw. Dimensions and paints load lazily on first
 * use and are then kept for the object's life.
 */
package com.cynenix.theme.map

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.cynenix.theme.R
import com.cynenix.theme.getColorCompat
import com.cynenix.theme.getDrawableCompat
import kotlin.LazyThreadSafetyMode.NONE

/**
 * [Drawable] implementation that draws a container of pins on the map.
 *
 * This is a pure render implementation, no animations or state management is handled here.
 * 1. Based on the provided pins it draws a pin background first - one of theme_map_pin_background_*.
 * 2. If a single pin has a background color, the background drawable gets tinted with it.
 * 3. Pin icons are drawn on top of background. With more than 4 pins the last slot shows
 *    the count of the remaining pins instead.
 *
 * Pin background has a shadow, so all the icon drawings are offset
 * with [containerShadowPaddingTop] and [containerShadowPaddingStart].
 */
class PinContainer(
    private val context: Context,
    private val pins: List<Pin>,
    private val selectedState: Boolean = true
) : Drawable() {

    /**
     * Value for one pin; its data-class equality over drawable, background and badgeCount is what
     * PinContainer.equals relies on.
     */
    data class Pin(
        val drawable: Drawable?,
        @ColorInt val background: Int?,
        val badgeCount: Int = 0
    ) {
        /**
         * Computed once at construction; a zero or negative count shows no badge, and only
         * drawSinglePin reads this flag.
         */
        val shouldDisplayBadge = badgeCount > 0
    }

    /**
     * Scratch rectangle reused for every icon slot so drawing allocates no Rect; the layout
     * methods change it in place, so its value between calls carries no meaning.
     */
    private val rect = Rect()

    private val rectF = RectF()

    /**
     * lazy(NONE) skips synchronization, so the first read of this and the other lazy values, which
     * happens during draw, must not race across threads.
     */
    private val iconSize: Int by lazy(NONE) {
        context.resources.getDimensionPixelSize(
            if (selectedState) R.dimen.theme_pin_icon_size_selected else R.dimen.theme_pin_icon_size
        )
    }

    private val iconPadding: Int by lazy(NONE) {
        context.resources.getDimensionPixelSize(
            if (selectedState) R.dimen.theme_pin_icon_padding_selected else R.dimen.theme_pin_icon_padding
        )
    }

    private val containerShadowPaddingStart: Int by lazy(NONE) {
        context.resources.getDimensionPixelSize(
            if (selectedState) R.dimen.theme_pin_container_shadow_padding_start_selected else R.dimen.theme_pin_container_shadow_padding_start
        )
    }

    private val containerShadowPaddingTop: Int by lazy(NONE) {
        context.resources.getDimensionPixelSize(
            if (selectedState) R.dimen.theme_pin_container_shadow_padding_top_selected else R.dimen.theme_pin_container_shadow_padding_top
        )
    }

    private val badgeRadius: Int by lazy(NONE) {
        context.resources.getDimensionPixelSize(R.dimen.theme_pin_badge_radius)
    }

    private val badgeGridUnit: Int by lazy(NONE) {
        context.resources.getDimensionPixelSize(R.dimen.theme_pin_badge_grid)
    }

    /**
     * Pitch of one grid cell, for example iconSize 24 and iconPadding 4 give 32, the step used by
     * every rect.offset in the layout methods.
     */
    private val iconSizeWithPadding: Int by lazy(NONE) {
        iconPadding * 2 + iconSize
    }

    /**
     * Fill of the circle behind the "+N" label in the fourth slot.
     */
    private val moreBackgroundPaint: Paint by lazy(NONE) {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = context.getColorCompat(R.color.theme_see_through)
        }
    }

    private val moreTextPaint: Paint by lazy(NONE) {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.getColorCompat(R.color.theme_on_background)
            textSize = context.resources.getDimension(R.dimen.theme_pin_more_text_size)
            typeface = Typeface.DEFAULT_BOLD
        }
    }

    private val badgeTextPaint: Paint by lazy(NONE) {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.getColorCompat(R.color.theme_on_background)
            textSize = context.resources.getDimension(R.dimen.theme_pin_badge_text_size)
            typeface = Typeface.DEFAULT_BOLD
        }
    }

    private val badgeBackgroundPaint: Paint by lazy(NONE) {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = context.getColorCompat(R.color.theme_layoutBackgroundMain)
        }
    }

    private val badgeBackgroundBorderPaint: Paint by lazy(NONE) {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = strokeWidth
            color = context.getColorCompat(R.color.theme_on_background)
        }
    }

    /**
     * Guarantees pins[0] exists for drawSinglePin and that draw always reaches a layout branch
     * with at least one icon.
     */
    init {
        require(pins.isNotEmpty()) { "Empty set of pins isn't allowed" }
    }

    /**
     * Returns Nothing: setting alpha or a color filter on this drawable throws
     * UnsupportedOperationException, so hosts must not apply either.
     */
    override fun setAlpha(alpha: Int): Nothing {
        throw UnsupportedOperationException("We don't support this")
    }

    override fun setColorFilter(colorFilter: ColorFilter?): Nothing {
        throw UnsupportedOperationException("We don't support this")
    }

    /**
     * UNKNOWN makes no promise about transparency, so views cannot skip drawing what lies behind
     * this drawable.
     */
    override fun getOpacity(): Int {
        return PixelFormat.UNKNOWN
    }

    @Suppress("MagicNumber")
    override fun draw(canvas: Canvas) {
        // Three pins also go to drawMorePins; there no when-branch matches, so the bottom-right
        // cell stays empty.
        when (pins.size) {
            1 -> drawSinglePin(canvas)
            2 -> drawTwoPins(canvas)
            else -> drawMorePins(canvas)
        }
    }

    private fun drawBadge(pin: Pin, canvas: Canvas) {
        // Counts above 9 collapse to "9+", which also picks the wider text offset below.
        val value = if (pin.badgeCount > 9) "9+" else pin.badgeCount.toString()
        val badgeSpace = badgeGridUnit.toFloat()

        // The badge centre sits two grid units in from the right and down from the top of bounds.
        // Example: grid 4, bounds right 100 and top 0 give centre (92, 8) and baseline y 10.8,
        // with text x 88 for "9+" or 89.6 for a single digit.
        val x = bounds.right.toFloat() - badgeSpace * 2
        val y = bounds.top.toFloat() + badgeSpace * 2

        val xText = if (value == "9+") {
            bounds.right.toFloat() - badgeSpace * 3
        } else {
            bounds.right.toFloat() - badgeSpace * 2.6f
        }
        val yText = bounds.top.toFloat() + badgeSpace * 2.7f

        // Fill first, then the outline on the same circle, so the border stays visible; the text
        // goes on last.
        canvas.drawCircle(x, y, badgeRadius.toFloat(), badgeBackgroundPaint)
        canvas.drawCircle(x, y, badgeRadius.toFloat(), badgeBackgroundBorderPaint)
        canvas.drawText(value, xText, yText, badgeTextPaint)
    }

    private fun drawSinglePin(canvas: Canvas) {
        val pin = pins[0]
        // An unselected single pin shares the multiple-pin background; only this layout passes a
        // tint color.
        drawBackground(
            canvas,
            if (selectedState) R.drawable.theme_map_pin_background_single_selected else R.drawable.theme_map_pin_background_multiple,
            pin.background
        )
        // First cell is inset by iconPadding plus the shadow padding, measured from the canvas
        // origin, not from bounds.left or top. Example: iconSize 24, padding 4, shadow start 2 and
        // top 1 give (6, 5, 34, 33).
        rect.set(
            iconPadding + containerShadowPaddingStart,
            iconPadding + containerShadowPaddingTop,
            iconSizeWithPadding + containerShadowPaddingStart,
            iconSizeWithPadding + containerShadowPaddingTop
        )
        drawPin(canvas, pin, rect)
        if (pin.shouldDisplayBadge) {
            drawBadge(pin, canvas)
        }
    }

    private fun drawTwoPins(canvas: Canvas) {
        drawBackground(
            canvas,
            if (selectedState) R.drawable.theme_map_pin_background_double_selected else R.drawable.theme_map_pin_background_multiple
        )
        rect.set(
            iconPadding + containerShadowPaddingStart,
            iconPadding + containerShadowPaddingTop,
            iconSizeWithPadding + containerShadowPaddingStart,
            iconSizeWithPadding + containerShadowPaddingTop
        )
        drawPin(canvas, pins[0], rect)
        // Move one cell right for the second icon, giving (38, 5, 66, 33) in the example above.
        rect.offset(iconSizeWithPadding, 0)
        drawPin(canvas, pins[1], rect)
    }

    @Suppress("MagicNumber")
    private fun drawMorePins(canvas: Canvas) {
        drawBackground(
            canvas,
            if (selectedState) R.drawable.theme_map_pin_background_multiple_selected else R.drawable.theme_map_pin_background_multiple
        )
        rect.set(
            iconPadding + containerShadowPaddingStart, iconPadding + containerShadowPaddingTop,
            iconSizeWithPadding + containerShadowPaddingStart, iconSizeWithPadding + containerShadowPaddingTop
        )
        drawPin(canvas, pins[0], rect)
        rect.offset(iconSizeWithPadding, 0)
        drawPin(canvas, pins[1], rect)
        // Back one cell left and down one row to the bottom-left cell, (6, 37, 34, 65) in the
        // example; the next offset reaches bottom-right at (38, 37, 66, 65).
        rect.offset(-iconSizeWithPadding, iconSizeWithPadding)
        drawPin(canvas, pins[2], rect)
        rect.offset(iconSizeWithPadding, 0)
        when {
            pins.size == 4 -> drawPin(canvas, pins[3], rect)
            // With five or more pins the count replaces the fourth icon, so pins from index 3 on
            // are never drawn as icons.
            pins.size > 4 -> drawMoreTextPin(canvas, rect)
        }
    }

    private fun drawBackground(
        canvas: Canvas,
        @DrawableRes resId: Int,
        @ColorInt colorFilter: Int? = null,
        customBounds: Rect = bounds
    ) {
        // The drawable is loaded again on every call; requireNotNull throws
        // IllegalArgumentException if getDrawableCompat yields null.
        val drawable = requireNotNull(context.getDrawableCompat(resId))
        if (colorFilter != null) {
            // mutate gives this drawable its own state so the tint does not spread to other
            // drawables loaded from the same resource; SRC_IN keeps the drawable's alpha shape and
            // fills it with the tint color.
            drawable.mutate()
            drawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                colorFilter,
                BlendModeCompat.SRC_IN
            )
        }
        // Defaults to this container's bounds, so the background stretches to whatever size the
        // host set.
        drawable.bounds = customBounds
        drawable.draw(canvas)
    }

    private fun drawPin(canvas: Canvas, pin: Pin, bounds: Rect) {
        // Overwrites the bounds of the pin's own Drawable, so a Drawable shared between pins or
        // containers keeps the bounds of its last draw; a null drawable leaves the cell empty.
        pin.drawable?.bounds = bounds
        pin.drawable?.draw(canvas)
    }

    /**
     * Draws a circle in place of the 4th pin and the count of the remaining pins on top of it.
     *
     * This is used when # of pins is higher than 4.
     */
    @Suppress("MagicNumber")
    private fun drawMoreTextPin(canvas: Canvas, bounds: Rect) {
        // The circle fills the slot, centred in bounds with a radius of half its width.
        canvas.drawCircle(
            bounds.exactCenterX(), bounds.exactCenterY(), bounds.width() / 2f, moreBackgroundPaint
        )
        rectF.set(bounds)
        // The label counts the hidden fourth pin too: five pins give "+2", seven give "+4".
        val text = "+${pins.size - 4 + 1}"
        // From here right and bottom hold the text's width and height rather than coordinates;
        // left and top are then shifted by half the leftover space to centre the text box in the
        // slot.
        rectF.right = moreTextPaint.measureText(text)
        rectF.bottom = moreTextPaint.descent() - moreTextPaint.ascent()
        rectF.left += (bounds.width() - rectF.right) / 2.0f
        rectF.top += (bounds.height() - rectF.bottom) / 2.0f
        // drawText takes a baseline, and ascent is negative, so subtracting it moves from the box
        // top down to the baseline.
        canvas.drawText(text, rectF.left, rectF.top - moreTextPaint.ascent(), moreTextPaint)
    }

    /**
     * Three or more pins share the four-pin dimensions, matching the 2x2 grid drawn by
     * drawMorePins.
     */
    override fun getIntrinsicWidth(): Int {
        return when (pins.size) {
            1 ->
                context.resources.getDimensionPixelSize(
                    if (selectedState) R.dimen.theme_pin_container_1_selected_width else R.dimen.theme_pin_container_1_width
                )
            2 ->
                context.resources.getDimensionPixelSize(
                    if (selectedState) R.dimen.theme_pin_container_2_selected_width else R.dimen.theme_pin_container_2_width
                )
            else ->
                context.resources.getDimensionPixelSize(
                    if (selectedState) R.dimen.theme_pin_container_4_selected_width else R.dimen.theme_pin_container_4_width
                )
        }
    }

    override fun getIntrinsicHeight(): Int {
        return when (pins.size) {
            1 ->
                context.resources.getDimensionPixelSize(
                    if (selectedState) R.dimen.theme_pin_container_1_selected_height else R.dimen.theme_pin_container_1_height
                )
            2 ->
                context.resources.getDimensionPixelSize(
                    if (selectedState) R.dimen.theme_pin_container_2_selected_height else R.dimen.theme_pin_container_2_height
                )
            else ->
                context.resources.getDimensionPixelSize(
                    if (selectedState) R.dimen.theme_pin_container_4_selected_height else R.dimen.theme_pin_container_4_height
                )
        }
    }

    /**
     * Only pins are compared, so two containers with equal pin lists are equal even when their
     * selectedState or context differ; hashCode follows the same rule.
     */
    override fun equals(other: Any?): Boolean {
        return other is PinContainer && pins == other.pins
    }

    override fun hashCode(): Int {
        return pins.hashCode()
    }

    companion object
}
