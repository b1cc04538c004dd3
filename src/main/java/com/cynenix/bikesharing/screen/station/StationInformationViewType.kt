/*
 * Defines a list row for one station information entry: a leading icon, a text, a trailing icon,
 * an optional click action and a divider. The constructor takes resource ids rather than resolved
 * values. They are resolved against the row's own view each time onBindViewHolder runs.
 */
package com.cynenix.bikesharing.screen.station

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.RestrictTo
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.bikesharing.R
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.getString
import com.cynenix.theme.widget.ThemeMultiLineListItem
import com.cynenix.ui.adapter.SimpleRecyclerViewHolder
import com.cynenix.ui.adapter.ViewType
import kotlin.LazyThreadSafetyMode

@RestrictTo(RestrictTo.Scope.LIBRARY)
class StationInformationViewType(
	@DrawableRes private val iconStart: Int,
	@StringRes private val info: Int,
	@DrawableRes private val iconEnd: Int,
	private val dividerVisible: Boolean,
	private val clickListener: ((Context) -> Unit)? = null
) : ViewType {
	/**
	 * Computed once, on first read, from randomStableId(). LazyThreadSafetyMode.NONE skips
	 * synchronization, so the value should be read from one thread only.
	 */
	override val stableId: Long by lazy(LazyThreadSafetyMode.NONE) { randomStableId() }
	/**
	 * The constant 5 is distinct from the 0, 1, 2 and 4 used by the other station view types here.
	 */
	override val viewType: Int by lazy(LazyThreadSafetyMode.NONE) { 5 }

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// Throws ClassCastException if the holder is not a SimpleRecyclerViewHolder or its view is
		// not a ConstraintLayout.
		val view = (holder as SimpleRecyclerViewHolder<*>).view as ConstraintLayout
		val info = view.findViewById<ThemeMultiLineListItem?>(R.id.msp_template_information)
		// If the layout has no item with this id, text and icons are left untouched, but the
		// divider below is still updated.
		info?.let {
			info.primaryTextThin = true
			info.setLeadingIconDrawable(iconStart)
			info.primaryText = info.getString(this.info)
			info.setTrailingIconDrawable(info.getDrawableCompat(iconEnd))
			// A handler is installed only when clickListener is non-null. It passes the item
			// view's context at click time.
			clickListener?.let {
				info.setOnClickListener {
					clickListener(info.context)
				}
			}
		}
		// The non-null lookup means the layout must contain a view with this id. GONE hides the
		// divider without reserving space for it.
		val divider = view.findViewById<View>(R.id.divider)
		divider.visibility = if(dividerVisible) View.VISIBLE else View.GONE
	}
}
