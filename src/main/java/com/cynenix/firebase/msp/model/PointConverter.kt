/*
 * Converts a record into a Point; a null result makes asPoint throw.
 */
package com.cynenix.firebase.msp.model

import com.cynenix.search.model.Point

fun interface PointConverter {

    fun toPoint(pointConfiguration: PointConfiguration): Point?
}
