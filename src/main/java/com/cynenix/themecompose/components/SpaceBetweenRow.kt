package com.cynenix.themecompose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * A row that distributes the row's contents hold an equal amount of space between them
 *
 * options additions:
 * - vertical alignment
 *
 */
@Composable
fun SpaceBetweenRow(
    modifier: Modifier = Modifier,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: @Composable RowScope.() -> Unit
) {
    // fillMaxWidth is appended after the caller's modifier, so the row always spans its available
    // width; without it SpaceBetween would have no extra room to spread.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = verticalAlignment
    ) {
        // Children are placed flush to both ends with equal gaps; a single child sits at the
        // start.
        content()
    }
}
