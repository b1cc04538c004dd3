/*
 * Material edge treatment that draws each edge as one straight line whose end point is shifted by
 * leanSize, giving a slash.
 */
package com.cynenix.theme.breadcrumb

import androidx.annotation.Dimension
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath

class SlashEdgeTreatment(
    @Dimension private val leanSize: Float
) : EdgeTreatment() {
    override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
        // With leanSize 0 this is a plain straight edge.
        shapePath.lineTo(length, leanSize)
    }
}
