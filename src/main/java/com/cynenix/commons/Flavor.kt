/*
 * Supplies overridable defaults: a zoom level of 15.0 and a direct purchase start that does
 * nothing unless an implementation overrides it.
 */
package com.cynenix.commons

interface Flavor {

    val zoomLevel: Double
        get() = 15.0

    fun startDirectPurchase(transitAuthorityId: String) {
        // no-op by default
    }

}
