package com.tallevex.aroundme.screens.departuredetails

import android.view.View
import androidx.fragment.app.Fragment
import com.cynenix.theme.bottomsheet.BottomSheetContent
import com.cynenix.theme.tabbar.TabBarItem

/**
 * The one tab of the departure details sheet: the journey's stops, shown by a
 * [DepartureDetailsFragment] made from the host's own arguments (journey, stop, line, analytics).
 */
internal fun tripDetailBottomSheetContent(journeyId: String, host: Fragment): BottomSheetContent =
    object : BottomSheetContent {
        override val id: Long = journeyId.hashCode().toLong()

        override val item: TabBarItem = TabBarItem(journeyId)

        override val content: Fragment
            get() = DepartureDetailsFragment.newInstance(host.requireArguments())
    }

/**
 * Run before the first draw of the back button: it is drawn above the map and the sheet, and only
 * while the host is added.
 */
internal fun backButtonPreDrawAction(backButton: View, host: Fragment): Runnable = Runnable {
    if (host.isAdded) {
        backButton.bringToFront()
    }
}
