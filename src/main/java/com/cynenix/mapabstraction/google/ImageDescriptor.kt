/*
 * Scales one bitmap by the requested factor and keeps the resulting descriptor keyed by that
 * factor, so a repeated scale reuses it.
 */
package com.cynenix.mapabstraction.google

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.cynenix.mapabstraction.toBitmap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * A marker image and its descriptors per scale, made on first use of each scale.
 */
internal class ImageDescriptor private constructor(private val bitmap: Bitmap) {

    private val descriptors = mutableMapOf<Float, BitmapDescriptor>()

    fun get(scale: Number): BitmapDescriptor = descriptors.getOrPut(scale.toFloat()) {
        // Truncates and then clamps to at least one pixel: a 100x40 bitmap gives 50x20 at 0.5 and
        // 1x1 at 0.001. Int 1 and Double 1.0 share the key 1.0f.
        val width = (bitmap.width * scale.toFloat()).toInt().coerceAtLeast(1)
        val height = (bitmap.height * scale.toFloat()).toInt().coerceAtLeast(1)
        BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true))
    }

    companion object {
        fun of(bitmap: Bitmap) = ImageDescriptor(bitmap)

        fun of(drawable: Drawable) = ImageDescriptor(drawable.toBitmap())
    }
}
