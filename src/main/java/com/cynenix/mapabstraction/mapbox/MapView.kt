/*
 * Wraps a Mapbox map view in this FrameLayout-based AbstractMapView, set up from string resources
 * to render into a texture, with compass and scale bar hidden and load errors logged. The
 * MapboxMapController is built only inside the style-loaded callback that onCreate registers, so
 * onCreate must run before getMapController, whose own style callback then hands that controller
 * over. Hover events go to the shared accessibility helper before normal dispatch. onDestroy tears
 * down the controller only when a style load actually created it.
 */
package com.cynenix.mapabstraction.mapbox

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.os.ConfigurationCompat
import androidx.core.view.ViewCompat
import androidx.customview.widget.ExploreByTouchHelper
import com.mapbox.maps.MapInitOptions
import com.mapbox.maps.ResourceOptions
import com.mapbox.maps.extension.localization.localizeLabels
import com.mapbox.maps.extension.observable.eventdata.MapLoadingErrorEventData
import com.mapbox.maps.plugin.InvalidPluginConfigurationException
import com.mapbox.maps.plugin.attribution.AttributionDialogManagerImpl
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.delegates.listeners.OnMapLoadErrorListener
import com.mapbox.maps.plugin.scalebar.scalebar
import com.cynenix.mapabstraction.AbstractMapView
import com.cynenix.mapabstraction.MapController
import com.cynenix.mapabstraction.R
import timber.log.Timber
import com.mapbox.maps.MapView as MapboxMapView

class MapView
@Throws(InvalidPluginConfigurationException::class)
constructor(
  context: Context,
  attrs: AttributeSet?,
  private val isAccessibilityEnabled: Boolean
) : AbstractMapView(context, attrs) {
  // Assigned in onCreate's style callback; reading it earlier throws
  // UninitializedPropertyAccessException.
  private lateinit var controller: MapboxMapController
  // One helper instance serves both hover dispatch and, when enabled, as the view's accessibility
  // delegate, and is also passed to the controller.
  private val accessibilityHelper: ExploreByTouchHelper
  private var mapboxMapView: MapboxMapView

  init {
    val mapInitOptions =
      MapInitOptions(
        context = context,
        resourceOptions =
          ResourceOptions.Builder().accessToken(context.getString(R.string.map_mapbox_key)).build(),
        textureView = true,
        styleUri = context.getString(R.string.mapbox_style_url)
      )
    mapboxMapView = MapboxMapView(context, mapInitOptions)
    mapboxMapView.compass.isEnabled = false
    mapboxMapView.scalebar.isEnabled = false
    mapboxMapView.attribution.customAttributionDialogManager =
      AttributionDialogManagerImpl(mapboxMapView.getActivityContext())
    // Load failures are only logged; nothing here retries or shows a fallback.
    mapboxMapView.mapboxMap.addOnMapLoadErrorListener(
      object : OnMapLoadErrorListener {
        override fun onMapLoadError(eventData: MapLoadingErrorEventData) {
          Timber.e("Could not load map: $eventData")
        }
      }
    )

    // The Mapbox view fills this frame in both directions.
    addView(
      mapboxMapView,
      FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    )
    // Built here because the non-null val has no initializer, so init must assign it.
    accessibilityHelper =
      MapBoxAccessibilityHelper(
        this,
        mapboxMapView.mapboxMap,
      )
  }

  override fun dispatchHoverEvent(event: MotionEvent): Boolean {
    // A hover the helper handles is consumed; otherwise normal view dispatch runs.
    return if (accessibilityHelper.dispatchHoverEvent(event)) {
      true
    } else super.dispatchHoverEvent(event)
  }

  override fun getMapController(callback: (MapController) -> Unit) {
    // Waits until the style is loaded, so the callback may run later rather than immediately.
    mapboxMapView.mapboxMap.getStyle {
      callback(controller)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    val map = mapboxMapView.mapboxMap
    map.getStyle {
      // The locale list can be empty, giving null; labels then keep the style's own language.
      val locale = ConfigurationCompat.getLocales(resources.configuration)[0]

      if (locale != null) {
        it.localizeLabels(locale)
      }

      controller =
        MapboxMapController(
          map = map,
          mapView = mapboxMapView,
          style = it,
          accessibilityHelper = accessibilityHelper,
        )
    }

    // Runs at once, before the style callback has necessarily fired.
    setupAccessibility()
    super.onCreate(savedInstanceState)
  }

  private fun setupAccessibility() {
    if (isAccessibilityEnabled) {
      ViewCompat.setAccessibilityDelegate(this, accessibilityHelper)
    } else {
      // Hides this view and every child from accessibility services.
      importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // A style that never loaded leaves controller unset, so it is skipped.
    if (::controller.isInitialized) {
      controller.onDestroy()
    }
  }
}
