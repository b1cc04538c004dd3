/*
 * Hosts a Google MapView that fills this frame and forwards each lifecycle call to it, since that
 * view must receive these calls to work. Startup calls reach the Google view before the base
 * class, and teardown calls reach it after. The GoogleMapController is made on the first map
 * callback and reused.
 */
package com.cynenix.mapabstraction.google

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import com.cynenix.mapabstraction.AbstractMapView
import com.cynenix.mapabstraction.MapController

/**
 * Wraps a Google map view behind AbstractMapView and forwards the lifecycle to it.
 */
class MapView(context: Context, attrs: AttributeSet?) : AbstractMapView(context, attrs) {

    private val googleMapView = com.google.android.gms.maps.MapView(context)

    private var controller: GoogleMapController? = null

    init {
        addView(
            googleMapView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
    }

    override fun getMapController(callback: (MapController) -> Unit) {
        googleMapView.getMapAsync { map ->
            callback(controller ?: GoogleMapController(googleMapView, map).also { controller = it })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        googleMapView.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        googleMapView.onStart()
        super.onStart()
    }

    override fun onResume() {
        googleMapView.onResume()
        super.onResume()
    }

    override fun onPause() {
        // Uses the reverse order of the startup calls, so the base class handles pause before the
        // Google view does.
        super.onPause()
        googleMapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        googleMapView.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        googleMapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        googleMapView.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        googleMapView.onLowMemory()
    }
}
