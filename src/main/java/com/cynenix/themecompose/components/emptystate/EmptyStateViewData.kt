/*
 * Holds the optional image, its description, the title and the subtitle that EmptyStateView shows;
 * a null value hides that piece.
 */
package com.cynenix.themecompose.components.emptystate

import androidx.annotation.DrawableRes

data class EmptyStateViewData(
    @DrawableRes val imageResId: Int? = null,
    val imageContentDescription: String? = null,
    val titleText: String? = null,
    val subtitleText: String? = null
)
