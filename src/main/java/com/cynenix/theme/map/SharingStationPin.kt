/*
 * Draws a sharing-station map marker as a custom Drawable. A background drawable, chosen by
 * selection state, fills the bounds. The station bitmap is drawn with rounded corners, inset
 * inside a square at the top of the bounds. A count badge circle goes in the top-right corner when
 * the count is positive. Paints and badge sizes are created lazily on first use without
 * synchronization, and equality depends only on the StationPin data.
 */
package com.cynenix.theme.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

import androidx.annotation.DrawableRes
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.cynenix.theme.R
import com.cynenix.theme.getColorCompat
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.extensions.getDimensionPixelSize

import kotlin.LazyThreadSafetyMode

class SharingStationPin(
    private val context: Context,
    private val pin: StationPin,
    private val selectedState: Boolean
) : Drawable() {

    /**
     * Scratch rectangle reused by every draw call to hold the square area for the pin image.
     */
    private val rect = Rect()

    private val badgeRadius by lazy(LazyThreadSafetyMode.NONE) {
        context.resources.getDimensionPixelSize(R.dimen.theme_pin_badge_radius)
    }

    /**
     * Pixel unit that places the badge relative to the top-right corner; for example, the circle
     * centre sits two units left of and below that corner.
     */
    private val badgeGridUnit by lazy(LazyThreadSafetyMode.NONE) {
        context.resources.getDimensionPixelSize(R.dimen.theme_pin_badge_grid)
    }

    private val badgeTextPaint by lazy(LazyThreadSafetyMode.NONE) {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.getColorCompat(R.color.theme_layoutIcon)
            textSize = context.resources.getDimension(R.dimen.theme_pin_badge_text_size)
            typeface = Typeface.DEFAULT_BOLD
        }
    }

    private val badgeBackgroundPaint by lazy(LazyThreadSafetyMode.NONE) {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = context.getColorCompat(R.color.theme_layoutBackgroundMain)
        }
    }

    private val badgeBackgroundBorderPaint by lazy(LazyThreadSafetyMode.NONE) {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = strokeWidth
            color = context.getColorCompat(R.color.theme_layoutIcon)
        }
    }

    override fun setAlpha(alpha: Int): Nothing =
        throw UnsupportedOperationException("We don't support this")

    override fun setColorFilter(colorFilter: ColorFilter?): Nothing =
        throw UnsupportedOperationException("We don't support this")

    /**
     * Order matters: the background is painted first, then the pin image, then the badge, so each
     * layer covers the previous one.
     */
    override fun draw(canvas: Canvas) {
        drawBackground(
            canvas,
            when (selectedState) {
                true -> R.drawable.theme_map_pin_station_sharing_selected
                else -> R.drawable.theme_map_pin_station_sharing
            }
        )
        // Takes a square the width of the bounds from the top; for example, bounds 0,0,100,140
        // give 0,0,100,100, leaving the lower part to the background only.
        rect.set(bounds.left, bounds.top, bounds.right, bounds.top + bounds.width())
        drawPin(canvas, rect)
        if (pin.shouldDisplayBadge) {
            drawBadge(pin, canvas)
        }
    }

    /**
     * Loads the drawable anew on each call and throws if the resource resolves to null.
     */
    private fun drawBackground(
        canvas: Canvas,
        @DrawableRes drawableResId: Int,
        customBounds: Rect = bounds
    ) {
        context.getDrawableCompat(drawableResId)?.also {
            it.bounds = customBounds
            it.draw(canvas)
        } ?: throw IllegalArgumentException("Required value was null.")
    }

    /**
     * Wraps the rounded bitmap in a single-layer LayerDrawable so that per-side insets can shrink
     * it inside the given square.
     */
    private fun drawPin(canvas: Canvas, bounds: Rect) {
        val roundedPin =
            RoundedBitmapDrawableFactory.create(context.resources, pin.bitmap).apply {
                cornerRadius = 12f
            }
        val layerDrawable = LayerDrawable(arrayOf(roundedPin))

        // The selected state uses shared left/right insets but station-specific top and bottom
        // insets.
        if (selectedState) {
            layerDrawable.setLayerInset(
                0,
                context.getDimensionPixelSize(R.dimen.theme_mobile_pin_selected_inset_left_right),
                context.getDimensionPixelSize(R.dimen.theme_station_pin_selected_inset_top),
                context.getDimensionPixelSize(R.dimen.theme_mobile_pin_selected_inset_left_right),
                context.getDimensionPixelSize(R.dimen.theme_station_pin_selected_inset_bottom)
            )
        } else {
            layerDrawable.setLayerInset(
                0,
                context.getDimensionPixelSize(R.dimen.theme_mobile_pin_inset_left),
                context.getDimensionPixelSize(R.dimen.theme_mobile_pin_inset_top),
                context.getDimensionPixelSize(R.dimen.theme_mobile_pin_inset_right),
                context.getDimensionPixelSize(R.dimen.theme_mobile_pin_inset_bottom)
            )
        }

        // Here bounds is the parameter (the square), not the Drawable's own bounds.
        layerDrawable.bounds = bounds
        layerDrawable.draw(canvas)
    }

    /**
     * Counts above 9 show as "9+". With a grid unit of 10px, right 100 and top 0, the circle
     * centres at (80,20), and the left-aligned text starts at x=70 for "9+" or x=74 for one digit,
     * with its baseline at y=27.
     */
    private fun drawBadge(pin: StationPin, canvas: Canvas) {
        val count = if (pin.badgeCount > 9) "9+" else pin.badgeCount.toString()
        val cx = bounds.right - (badgeGridUnit * 2f)
        val cy = bounds.top + (badgeGridUnit * 2f)
        val desiredSize = if (count == "9+") 3f else 2.6f
        val textX = bounds.right - (badgeGridUnit * desiredSize)
        val textY = bounds.top + (badgeGridUnit * 2.7f)

        canvas.drawCircle(cx, cy, badgeRadius.toFloat(), badgeBackgroundPaint)
        // The outline circle uses a radius one pixel smaller than the filled disc.
        canvas.drawCircle(cx, cy, badgeRadius - 1f, badgeBackgroundBorderPaint)
        canvas.drawText(count, textX, textY, badgeTextPaint)
    }

    override fun getIntrinsicWidth(): Int {
        return when (selectedState) {
            true -> context.resources.getDimensionPixelSize(R.dimen.theme_mobile_pin_width_selected)
            else -> context.resources.getDimensionPixelSize(R.dimen.theme_mobile_pin_width)
        }
    }

    override fun getIntrinsicHeight(): Int =
        context.resources.getDimensionPixelSize(
            when (selectedState) {
                true -> R.dimen.theme_mobile_pin_height_selected
                else -> R.dimen.theme_mobile_pin_height
            }
        )

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.UNKNOWN

    /**
     * Context and selectedState are ignored, so two pins with equal data but different selection
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is SharingStationPin && pin == other.pin
    }

    override fun hashCode(): Int {
        return pin.hashCode()
    }

    data class StationPin(
        val bitmap: Bitmap?,
        val badgeCount: Int
    ) {
        /**
         * Computed once at construction from badgeCount; zero or negative counts hide the badge.
         */
        val shouldDisplayBadge = badgeCount > 0
    }
}
