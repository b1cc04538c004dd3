/*
 * Visibility rule that asks for a divider at every position, ignoring the list.
 */
package com.cynenix.theme.divider

import androidx.recyclerview.widget.RecyclerView

object DefaultVisibilityProvider : ThemeListItemDivider.VisibilityProvider {

  override fun needDivider(position: Int, list: RecyclerView) = true
}
