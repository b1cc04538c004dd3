/*
 * Immutable data for a multi-line list item. Every field is optional: iconSize defaults to NORMAL
 * and every other field defaults to null.
 */
package com.cynenix.themecompose.components.listitem.model

import androidx.annotation.DrawableRes

data class MultiLineListItemComponentModel(
    val iconSize: LeadingIconSize? = LeadingIconSize.NORMAL,
    @DrawableRes val iconEnd: Int? = null,
    val primaryText: String? = null,
    val linePillModel: LinePillModel? = null,
    val secondaryText: String? = null,
    val iconEndDescription: String? = null,
    val iconEndContentDescription: String? = null,
)
