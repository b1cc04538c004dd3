package com.cynenix.search.map.pindrop

/**
 * Map interaction mode for pin dropping
 * @property pinDropDelegate PinDropDelegate
 */
interface PinDropMapInteractionMode {
    /**
     * Each pin-drop mode supplies the delegate that handles the dropped pin.
     */
    val pinDropDelegate: PinDropDelegate
}
