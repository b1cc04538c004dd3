/*
 * Vertical list divider that overrides ThemeListItemDivider's left and right margins with the
 * theme's medium vertical spacing. The margin is read from resources as pixels on each call, so it
 * follows the current configuration. Visibility defaults to DefaultVisibilityProvider.
 */
package com.cynenix.theme.divider

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.theme.R

class ThemeMiddleListItemDivider(
  private val context: Context,
  visibilityProvider: ThemeListItemDivider.VisibilityProvider = DefaultVisibilityProvider
) : ThemeListItemDivider(context, RecyclerView.VERTICAL, visibilityProvider) {

  override fun leftDividerMargin(): Int {
    return context.resources.getDimensionPixelSize(R.dimen.theme_vertical_spacing_m)
  }

  override fun rightDividerMargin(): Int {
    return context.resources.getDimensionPixelSize(R.dimen.theme_vertical_spacing_m)
  }
}
