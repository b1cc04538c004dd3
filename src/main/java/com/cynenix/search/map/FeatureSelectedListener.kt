package com.cynenix.search.map

/**
 * A listener for when some map feature (pin, station, etc.) is selected.
 */
interface FeatureSelectedListener
