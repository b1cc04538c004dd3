/*
 * Builds map camera updates through the Factory: a target with an optional zoom, or a zoom alone,
 * becomes a CameraPositionUpdate, and every bounding-box form becomes a BoundingBoxUpdate with
 * four paddings. Callers see only the sealed CameraUpdate type.
 */
package com.cynenix.mapabstraction

/**
 * Sealed, so the only kinds of update are the ones declared in this package.
 */
public sealed class CameraUpdate {

    public object Factory {

        public fun cameraPosition(target: LatLng, zoom: Float?): CameraUpdate =
            CameraPositionUpdate(target, zoom)

        /**
         * Passes no target, so CameraPositionUpdate's default target applies.
         */
        public fun zoom(zoom: Float): CameraUpdate =
            CameraPositionUpdate(zoom = zoom)

        public fun boundingBox(boundingBox: BoundingBox): CameraUpdate =
            BoundingBoxUpdate(boundingBox, 0, 0, 0, 0)

        public fun boundingBox(boundingBox: BoundingBox, padding: Int): CameraUpdate =
            BoundingBoxUpdate(boundingBox, padding, padding, padding, padding)

        /**
         * One- and two-argument calls resolve to the overloads above, since Kotlin prefers
         * candidates that need no defaults, so named paddings reach this one.
         */
        public fun boundingBox(
            boundingBox: BoundingBox,
            paddingLeft: Int = 0,
            paddingTop: Int = 0,
            paddingRight: Int = 0,
            paddingBottom: Int = 0
        ): CameraUpdate =
            BoundingBoxUpdate(boundingBox, paddingLeft, paddingTop, paddingRight, paddingBottom)

        public fun boundingBox(
            boundingBox: Iterable<LatLng>,
            paddingLeft: Int,
            paddingTop: Int,
            paddingRight: Int,
            paddingBottom: Int
        ): CameraUpdate = BoundingBoxUpdate(
            BoundingBox.of(boundingBox),
            paddingLeft,
            paddingTop,
            paddingRight,
            paddingBottom
        )
    }
}
