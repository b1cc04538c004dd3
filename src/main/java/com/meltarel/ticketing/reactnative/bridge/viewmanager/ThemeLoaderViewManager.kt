/*
 * Exposes the theme loading indicator to React Native as RNLoadingIndicator, with a visible prop
 * that shows the indicator or removes it from layout.
 */
package com.meltarel.ticketing.reactnative.bridge.viewmanager

import android.view.View

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.cynenix.theme.widget.ThemeLoadingIndicator

class ThemeLoaderViewManager : SimpleViewManager<ThemeLoadingIndicator>() {

  override fun getName() = "RNLoadingIndicator"

  override fun createViewInstance(reactContext: ThemedReactContext): ThemeLoadingIndicator {
    return ThemeLoadingIndicator(reactContext)
  }

  @ReactProp(name = "visible")
  fun setVisibility(loader: ThemeLoadingIndicator, visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden indicator takes up no space.
    loader.visibility = if (visible) View.VISIBLE else View.GONE
  }
}
