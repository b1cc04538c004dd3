// Stands in for the Mapbox SDK (gestures): only the members the project's code calls.
package com.mapbox.android.gestures

class MoveGestureDetector
