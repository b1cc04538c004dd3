/*
 * Picasso transformation that copies a loaded bitmap onto a canvas pre-filled with a solid
 * background color, so transparent pixels show that color.
 */
package com.cynenix.sharingmsp

import android.graphics.Bitmap
import android.graphics.Canvas

import com.squareup.picasso.Transformation

class StationPinTransform(private val backgroundColor: Int) : Transformation {

    override fun transform(source: Bitmap?): Bitmap? {
        if (source == null || source.isRecycled) return null
        return Bitmap.createBitmap(source.width, source.height, source.config).also { drawImage ->
            Canvas(drawImage).let { canvas ->
                canvas.drawColor(backgroundColor)
                canvas.drawBitmap(source, 0f, 0f, null)
                if (drawImage != source) {
                    // Picasso expects the input recycled whenever a different bitmap is returned.
                    source.recycle()
                }
            }
        }
    }

    override fun key(): String {
        // Including the color lets Picasso cache each background separately.
        return "rectangular_image_$backgroundColor"
    }
}
