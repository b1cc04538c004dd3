/*
 * Base for geometries whose coordinate structure is typed by T.
 */
package com.cynenix.geojson

abstract class PositionHolder<T> : Geometry() {
    abstract val coordinates: T
}
