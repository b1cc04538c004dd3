/*
 * Line badge data: label text plus optional ARGB background and text colors.
 */
package com.cynenix.theme.breadcrumb

import androidx.annotation.ColorInt

data class LineBadgeViewItem(
    val name: String = "",
    @ColorInt val colorARGB32: Int? = null,
    @ColorInt val textColorARGB32: Int? = null,
)
