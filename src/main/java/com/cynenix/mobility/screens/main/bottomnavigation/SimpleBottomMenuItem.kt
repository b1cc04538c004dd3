/*
 * Provides an immutable BottomMenuItem, with equality and copy generated from its seven values.
 */
package com.cynenix.mobility.screens.main.bottomnavigation

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.cynenix.eventtracking.Event

/**
 * The tracking event and feature flag default to null when a caller leaves them out.
 */
data class SimpleBottomMenuItem(
    override val itemId: Int,
    override val tabIndex: Int,
    override val title: String,
    @DrawableRes override val drawableId: Int,
    override val rootFragment: Class<out Fragment>,
    override val trackingEvent: Event<Any>? = null,
    override val featureFlag: String? = null
) : BottomMenuItem
