/*
 * View helpers that switch visibility between VISIBLE and GONE, give a view a rounded Material
 * shape background, and draw a view into a bitmap at its own unconstrained size.
 */
package com.cynenix.theme.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE

import androidx.annotation.ColorInt

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

fun View.setShowing(value: Boolean) {
    visibility = if (value) VISIBLE else GONE
}

/**
 * True only for VISIBLE, so INVISIBLE and GONE both give false.
 */
val View.visible: Boolean
    get() = visibility == VISIBLE

fun View.visible() {
    visibility = VISIBLE
}

fun View.gone() {
    visibility = GONE
}

fun View.setRoundedBackground(
    @ColorInt color: Int,
    cornerSize: Float,
    @ColorInt stroke: Int? = null
) {

    // All four corners use the same pixel radius.
    val shapeAppearance = ShapeAppearanceModel()
        .withCornerSize(cornerSize)

    background = MaterialShapeDrawable(shapeAppearance)
        .apply {
            setTint(color)
            // A 2 px stroke is added only when a stroke color is given, and FILL_AND_STROKE draws
            // both the tint fill and the stroke.
            stroke?.let { setStroke(2f, stroke) }
            paintStyle = Paint.Style.FILL_AND_STROKE
        }
}

fun View.toBitmap(): Bitmap {
    // An UNSPECIFIED spec lets the view choose its own size. The view is measured and laid out at
    // the origin, which overwrites its current bounds.
    val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    measure(measureSpec, measureSpec)

    layout(0, 0, measuredWidth, measuredHeight)

    // createBitmap throws when the measured width or height is zero.
    val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
    bitmap.eraseColor(Color.TRANSPARENT)

    draw(Canvas(bitmap))
    return bitmap
}
