/*
 * Chooses a Mapbox or Google Maps view at construction, by probing which map class is on the
 * classpath, and hosts it as a full-size child. Map access and every lifecycle callback forward to
 * that delegate: on the way up (create, start, resume) the delegate runs before the superclass,
 * and on the way down (pause, stop, save, low memory) after it. On destroy, layers still on the
 * map are logged and removed before the delegate is destroyed.
 */
package com.cynenix.mapabstraction

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.mapbox.maps.plugin.InvalidPluginConfigurationException
import timber.log.Timber

class MapView @Throws(InvalidPluginConfigurationException::class) constructor(
    context: Context,
    attrs: AttributeSet?,
) : AbstractMapView(context, attrs) {

    private val delegate: AbstractMapView

    private var isAccessibilityEnabled: Boolean

    init {
        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.MapView)
        // Read from the XML attributes and defaults to false; only the Mapbox delegate receives
        // it.
        isAccessibilityEnabled = styledAttrs.getBoolean(R.styleable.MapView_accessibility_enabled, false)
        styledAttrs.recycle()
        // Mapbox is probed first, so when both libraries are present the Mapbox view is used; with
        // neither, construction fails with an IllegalStateException.
        delegate = when {
            isMapboxAvailable() -> com.cynenix.mapabstraction.mapbox.MapView(context, attrs, isAccessibilityEnabled)
            isGoogleAvailable() -> com.cynenix.mapabstraction.google.MapView(context, attrs)
            else -> error("Either Mapbox or Google Maps is included.")
        }
        @Suppress("LeakingThis")
        addView(
            delegate,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
        )
    }

    fun setAccessibilityEnabled(isAccessibilityEnabled: Boolean) {
        this.isAccessibilityEnabled = isAccessibilityEnabled
    }

    override fun getMapController(callback: (MapController) -> Unit) =
        delegate.getMapController(callback)

    override fun onCreate(savedInstanceState: Bundle?) {
        delegate.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        delegate.onStart()
        super.onStart()
    }

    override fun onResume() {
        delegate.onResume()
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        delegate.onPause()
    }

    override fun onStop() {
        super.onStop()
        delegate.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        delegate.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // Layer cleanup is requested through the controller callback before the delegate itself is
        // destroyed.
        delegate.getMapController { map ->
            for (layer in map.layers) {
                Timber.tag(MapView::class.simpleName ?: "MapView")
                    .e("Layer ${layer.name} not removed during map destruction. Removing it now!")
                map.removeLayer(layer)
            }
        }
        delegate.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        delegate.onLowMemory()
    }

    companion object {
        fun isMapboxAvailable(): Boolean = isClassAvailable("com.mapbox.maps.MapView")
        fun isGoogleAvailable(): Boolean = isClassAvailable("com.google.android.gms.maps.MapView")

        /**
         * Class.forName throws ClassNotFoundException when the library isn't packaged, which maps
         * to false.
         */
        private fun isClassAvailable(className: String): Boolean = try {
            Class.forName(className); true
        } catch (_: ClassNotFoundException) {
            false
        }
    }
}
