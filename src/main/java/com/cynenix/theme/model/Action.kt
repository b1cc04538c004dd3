package com.cynenix.theme.model

/**
 * A labelled action, such as a banner's button.
 */
data class Action(
    val text: String,
    val action: (() -> Unit)?,
)
