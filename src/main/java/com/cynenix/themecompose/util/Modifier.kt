/*
 * Makes an element clickable with no visual press feedback, keeping its interaction source and
 * handler across recompositions.
 */
package com.cynenix.themecompose.util

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // Clickable without any indication
    val interactionSource = remember { MutableInteractionSource() }
    // Rebuilt only when onClick changes, so a new handler is picked up while an unchanged one
    // reuses the same wrapper.
    val clickable = remember(onClick) {
        {
            onClick()
        }
    }
    // Passing the remembered source keeps one interaction state for this element.
    clickable(interactionSource, indication = null, onClick = clickable)
}
