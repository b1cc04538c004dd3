package com.cynenix.search.map.pindrop

/**
 * Delegate for pin dropping
 */
interface PinDropDelegate
