/*
 * Picasso transformation that turns a vehicle image into an anti-aliased circle. It first flattens
 * the image onto a solid background color, then paints a circle over a canvas enlarged by
 * borderSize, using the flattened image as a clamped shader.
 */
package com.cynenix.sharingmsp

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader

import com.squareup.picasso.Transformation

class VehiclePinTransform(private val borderSize: Int, private val backgroundColor: Int) : Transformation {

    /**
     * Returns a new bitmap the size of the image, with the color drawn under it.
     */
    private fun setBackgroundColor(image: Bitmap, backgroundColor: Int) : Bitmap{
        val emptyImage = Bitmap.createBitmap(image.width, image.height, image.config)
        val canvas = Canvas(emptyImage)
        canvas.drawColor(backgroundColor)
        canvas.drawBitmap(image, 0f, 0f, null)

        return emptyImage
    }

    override fun transform(source: Bitmap?): Bitmap? {
        if (source == null || source.isRecycled) return null

        val sourceImage = setBackgroundColor(source, backgroundColor)

        // Example: a 100x80 source with borderSize 10 gives a 110x90 canvas, radius 45 (the
        // smaller half) and centre (55,45). Because the shader uses CLAMP, the area beyond the
        // 100x80 image repeats its edge pixels.
        val imageSize = source.width + borderSize

        return Bitmap.createBitmap(imageSize, source.height + borderSize, Bitmap.Config.ARGB_8888).also { drawImage ->
            val shader = BitmapShader(sourceImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

            val paint = Paint().also { paint ->
                paint.isAntiAlias = true
                paint.shader = shader
            }

            Canvas(drawImage).let { canvas ->
                val radius = if (imageSize > drawImage.height) drawImage.height.toFloat() / 2
                else imageSize.toFloat() / 2
                val cx = (imageSize / 2).toFloat()
                val cy = (drawImage.height / 2).toFloat()
                canvas.drawCircle(cx, cy, radius, paint)
                if (drawImage != source) {
                    source.recycle()
                }
            }
        }
    }

    /**
     * This cache key includes borderSize and backgroundColor, so Picasso treats differently
     * configured instances as different transformations.
     */
    override fun key(): String {
        return "bordered_circle($borderSize,$backgroundColor)"
    }
}
