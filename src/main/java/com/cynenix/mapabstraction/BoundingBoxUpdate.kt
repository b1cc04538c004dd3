/*
 * Camera update carrying a bounding box plus left, top, right and bottom padding.
 */
package com.cynenix.mapabstraction

data class BoundingBoxUpdate(
    val boundingBox: BoundingBox,
    val paddingLeft: Int,
    val paddingTop: Int,
    val paddingRight: Int,
    val paddingBottom: Int
) : CameraUpdate()
