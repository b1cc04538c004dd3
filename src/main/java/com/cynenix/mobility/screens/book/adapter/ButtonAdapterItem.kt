package com.cynenix.mobility.screens.book.adapter

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class ButtonAdapterItem(
    val action: () -> Unit,
    @StringRes val title: Int,
    @StringRes val subtitle: Int?,
    @DrawableRes val drawableLeft: Int?,
    @DrawableRes val drawableRight: Int?
) : BookingsAdapterItem {
    /**
     * Every button has id 0, so any two buttons count as the same item; their content is compared field by field.
     */
    override val itemId: Long = 0
    override val itemViewType: Int get() = 2
    override fun contentEquals(other: BookingsAdapterItem) = other is ButtonAdapterItem &&
        title == other.title && subtitle == other.subtitle &&
        drawableLeft == other.drawableLeft && drawableRight == other.drawableRight &&
        action == other.action
    override fun itemEquals(other: BookingsAdapterItem) = other is ButtonAdapterItem && itemId == other.itemId
    /**
     * Always sorts before anything it is compared to, which makes the order depend on which side
     * calls compareTo.
     */
    override fun compareTo(other: BookingsAdapterItem) = -1
}
