package com.cynenix.theme.banner

import com.cynenix.theme.model.Action

/**
 * Holds a banner's content and type; data-class equality compares every field, including the
 * private id.
 */
data class BannerItem(
    private val id: String,
    val message: String,
    val title: String?,
    val action: Action?,
    val illustration: String?,
    val type: BannerType
)
