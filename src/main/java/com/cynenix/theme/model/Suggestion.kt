package com.cynenix.theme.model

import androidx.annotation.DrawableRes

/**
 * An entry of the search suggestions: the [content] it stands for and how it is shown. A higher
 * [priority] ranks first; [order] breaks ties.
 */
open class Suggestion<T>(
    item: T,
    val priority: Int,
    val order: Int,
    val id: String,
    val drawable: String? = null,
    @DrawableRes val drawableRes: Int = 0,
    val title: String,
    val subtitle: String? = null,
    val distance: Double? = null,
    val showOptions: Boolean = false,
    val isFavorite: Boolean = false,
    val isLocalIcon: Boolean = false,
    val isCurrentLocationSuggestion: Boolean = false,
) {
    val content: T = item

    /** An entry shown with a local [icon] only, such as an action row. */
    constructor(title: String, priority: Int, order: Int, id: String, @DrawableRes icon: Int, content: T) :
        this(content, priority, order, id, drawableRes = icon, title = title)

    fun id(): String = id

    val iconUrl: String? get() = drawable

    @get:DrawableRes
    val icon: Int get() = drawableRes

    val description: String? get() = subtitle
}
