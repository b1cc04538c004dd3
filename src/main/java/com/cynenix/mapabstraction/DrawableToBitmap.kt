/*
 * Draws a drawable onto a new ARGB_8888 bitmap of the given size or its intrinsic size.
 */
package com.cynenix.mapabstraction

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

public fun Drawable.toBitmap(
    width: Int = intrinsicWidth,
    height: Int = intrinsicHeight
): Bitmap {
    val bitmap = Bitmap.createBitmap(
        width,
        height,
        Bitmap.Config.ARGB_8888
    )

    val canvas = Canvas(bitmap)
    // Leaves the drawable's own bounds changed after the call.
    setBounds(
        0,
        0,
        width,
        height
    )
    draw(canvas)

    return bitmap
}
