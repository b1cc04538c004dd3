/*
 * Reacts to dragging of the connection screen's bottom sheet by measuring how much of the sheet is
 * shown. Below the half-expanded height it refits the map to origin and destination. Above that
 * height it removes the app bar's elevation.
 */
package com.cynenix.mobility.screens.connection

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cynenix.R

class BottomSheetSlideCallback internal constructor(
    private val fragment: ConnectionMasterFragment,
) : BottomSheetBehavior.BottomSheetCallback() {

    /**
     * State changes are ignored; all work happens while the sheet slides.
     */
    override fun onStateChanged(
        sheet: View,
        newState: Int,
    ) = Unit

    override fun onSlide(
        sheet: View,
        offset: Float,
    ) {
        // The offset argument is not used; the height is the sheet's height minus its y position,
        // e.g. 1200 - 800 gives 400, truncated to Int.
        fragment.binding.connectionMasterBottomsheet
            .let { bottomSheet ->
                (bottomSheet.height - bottomSheet.y).toInt()
            }.let { height ->
                if (height < fragment.themeBottomSheetBehavior.halfExpandedHeight) {
                    // Runs on every slide event below the threshold, so the map is refit many
                    // times during one drag.
                    fragment.zoomToOriginDestinationBounds()
                }
                // At exactly the half-expanded height the else branch applies and the app bar gets
                // the theme elevation.
                if (height > fragment.themeBottomSheetBehavior.halfExpandedHeight) {
                    fragment.binding.connectionMasterAppBar.elevation = 0f
                } else {
                    fragment.binding.connectionMasterAppBar.elevation =
                        fragment.resources.getDimension(R.dimen.theme_elevation_average)
                }
            }
    }
}
