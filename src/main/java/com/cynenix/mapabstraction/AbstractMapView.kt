/*
 * Base map widget with activity-style lifecycle methods that are empty here but marked CallSuper,
 * so overriding subclasses must call up. Because they are plain methods on a FrameLayout, the
 * hosting code has to call each one itself. The map controller is handed over through a callback
 * instead of being returned.
 */
package com.cynenix.mapabstraction

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.CallSuper

abstract class AbstractMapView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    @CallSuper
    open fun onCreate(savedInstanceState: Bundle?) {}

    @CallSuper
    open fun onSaveInstanceState(outState: Bundle) {}

    @CallSuper
    open fun onStart() {}

    @CallSuper
    open fun onResume() {}

    @CallSuper
    open fun onPause() {}

    @CallSuper
    open fun onStop() {}

    @CallSuper
    open fun onDestroy() {}

    @CallSuper
    open fun onLowMemory() {}

    /**
     * Provides the underlying [MapController] to [callback].
     */
    abstract fun getMapController(callback: (MapController) -> Unit)
}
