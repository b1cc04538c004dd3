/*
 * Describes one bottom navigation entry: its ids, tab position, label, icon, root fragment class,
 * optional tracking event and feature flag.
 */
package com.cynenix.mobility.screens.main.bottomnavigation

import androidx.fragment.app.Fragment
import com.cynenix.eventtracking.Event

interface BottomMenuItem {
    val itemId: Int
    val tabIndex: Int
    val title: String
    val drawableId: Int
    val rootFragment: Class<out Fragment>
    val trackingEvent: Event<Any>?
    val featureFlag: String?
}
