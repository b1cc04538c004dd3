/*
 * Binds one tappable information row from resource ids: leading icon, title text, trailing icon
 * and a divider toggle. Clicking opens a navigation app at the station's coordinates, but only
 * when a station model was given and both latitude and longitude are non-null; otherwise the click
 * is ignored.
 */
package com.cynenix.carsharing.screen.station

import android.view.View
import androidx.annotation.RestrictTo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.carsharing.R
import com.cynenix.sharingmsp.model.DetailStationModel
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.getString
import com.cynenix.theme.widget.ThemeMultiLineListItem
import com.cynenix.tools.IntentHelper
import com.cynenix.ui.adapter.SimpleRecyclerViewHolder
import com.cynenix.ui.adapter.ViewType

/**
 * iconStart, info and iconEnd are resource ids resolved at bind time, not at construction.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class StationInformationViewType(
    private val iconStart: Int,
    private val info: Int,
    private val iconEnd: Int,
    private val dividerVisible: Boolean,
    private val detailStationModel: DetailStationModel? = null
) : ViewType {

    /**
     * Computed once per instance on first access; a freshly built row list gets new ids for these
     * rows.
     */
    override val stableId by lazy(LazyThreadSafetyMode.NONE) {
        randomStableId()
    }

    override val viewType by lazy(LazyThreadSafetyMode.NONE) { StationAdapter.INDEX_STATION_INFORMATION }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        ((holder as SimpleRecyclerViewHolder<*>).view as ConstraintLayout).apply {

            // Safe call: if the layout lacks this view, text and click binding are skipped, but
            // the divider below is still set.
            findViewById<ThemeMultiLineListItem>(R.id.msp_template_information)?.apply {
                primaryTextThin = true
                setLeadingIconDrawable(iconStart)
                primaryText = getString(info)
                setTrailingIconDrawable(getDrawableCompat(iconEnd))
                // The listener is replaced on every bind, so a recycled view always acts on this
                // row's model.
                setOnClickListener {
                    // Destructures the coordinate into latitude and longitude; either being null
                    // skips navigation.
                    detailStationModel?.geoCoordinate?.let { (latitude, longitude) ->
                        if (latitude != null && longitude != null) {
                            IntentHelper.openNavigationApp(
                                context,
                                latitude,
                                longitude,
                                context.getString(R.string.carsharing_bottom_sheet_vehicle_open_navigation_title)
                            )
                        }
                    }
                }
            }

            // Non-null lookup: the registered information layout must contain a view with this id.
            findViewById<View>(R.id.divider).isVisible = dividerVisible
        }
    }
}
