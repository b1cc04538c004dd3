package com.cynenix.mapabstraction

/**
 * Moves the camera target by [x] and [y] screen pixels.
 */
data class ScrollByUpdate(
    val x: Int,
    val y: Int
) : CameraUpdate()
