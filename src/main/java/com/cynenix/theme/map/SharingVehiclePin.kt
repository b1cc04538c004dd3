/*
 * Draws a shared-vehicle map marker as a custom Drawable. A background drawable, chosen by
 * selection state, fills the bounds. The vehicle's drawable is then drawn inset inside a square
 * taken from the top of the bounds. No badge is drawn. Alpha and colour filters throw, and
 * equality depends only on the VehiclePin data.
 */
package com.cynenix.theme.map

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

import androidx.annotation.DrawableRes

import com.cynenix.theme.R
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.extensions.getDimensionPixelSize

class SharingVehiclePin(
    private val context: Context,
    private val vehiclePin: VehiclePin,
    private val selectedState: Boolean
) : Drawable() {
    private val rect = Rect()

    override fun setAlpha(alpha: Int): Nothing =
        throw UnsupportedOperationException("We don't support this")

    override fun setColorFilter(colorFilter: ColorFilter?): Nothing =
        throw UnsupportedOperationException("We don't support this")

    override fun draw(canvas: Canvas) {
        drawBackground(
            canvas,
            when (selectedState) {
                true -> R.drawable.theme_map_pin_vehicle_sharing_selected
                else -> R.drawable.theme_map_pin_vehicle_sharing
            }
        )
        // Square of width-by-width at the top of the bounds; for example, bounds 0,0,80,120 give
        // 0,0,80,80.
        rect.set(bounds.left, bounds.top, bounds.right, bounds.top + bounds.width())
        drawPin(canvas, rect)
    }

    /**
     * Resolves the resource on every call and throws when it yields null.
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

    private fun drawPin(canvas: Canvas, bounds: Rect) {
        // The vehicle's own drawable is placed directly into the layer, so setting the layer's
        // bounds also changes that drawable's bounds.
        val layerDrawable = LayerDrawable(arrayOf(vehiclePin.drawable))

        // In the selected state, every inset here comes from the shared mobile-pin dimensions,
        // including top and bottom.
        if (selectedState) {
            layerDrawable.setLayerInset(
                0,
                context.getDimensionPixelSize(R.dimen.theme_mobile_pin_selected_inset_left_right),
                context.getDimensionPixelSize(R.dimen.theme_mobile_pin_selected_inset_top),
                context.getDimensionPixelSize(R.dimen.theme_mobile_pin_selected_inset_left_right),
                context.getDimensionPixelSize(R.dimen.theme_mobile_pin_selected_inset_bottom)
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

        // Refers to the parameter square, which shadows the Drawable's bounds property.
        layerDrawable.bounds = bounds
        layerDrawable.draw(canvas)
    }

    /**
     * Width and height come from selected or unselected dimension resources; the Drawable's own
     * bounds do not affect them.
     */
    override fun getIntrinsicWidth(): Int {
        return if (selectedState) {
            context.resources.getDimensionPixelSize(R.dimen.theme_mobile_pin_width_selected)
        } else {
            context.resources.getDimensionPixelSize(R.dimen.theme_mobile_pin_width)
        }
    }

    override fun getIntrinsicHeight(): Int = context.resources.getDimensionPixelSize(
        when (selectedState) {
            true -> R.dimen.theme_mobile_pin_height_selected
            else -> R.dimen.theme_mobile_pin_height
        }
    )

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.UNKNOWN

    /**
     * Selection state and context are ignored, so only the VehiclePin contents decide equality and
     * the hash.
     */
    override fun equals(other: Any?): Boolean {
        return other is SharingVehiclePin && vehiclePin == other.vehiclePin
    }

    override fun hashCode(): Int {
        return vehiclePin.hashCode()
    }

    data class VehiclePin(
        val drawable: BitmapDrawable?,
        val badgeCount: Int
    ) {
        /**
         * Derived once at construction; it is true only when badgeCount is above zero.
         */
        val shouldDisplayBadge = badgeCount > 0
    }
}
