package com.cynenix.themecompose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.cynenix.themecompose.Theme
import com.cynenix.themecompose.util.addTestTag

/**
 * A line pill view.
 *
 * @param modifier modifies the displayed composable
 * @param name title of the displayed line
 * @param fillColor background color of the line pill
 * @param textColor text color of the line pill
 */
@Composable
fun LinePill(
    modifier: Modifier = Modifier,
    name: String,
    fillColor: Color,
    textColor: Color
) {
    // The pill is at least gridunit_4 wide and gridunit_3 tall so short names still show a
    // readable shape, and at most gridunit_16 wide so long names cannot stretch it; clip comes
    // before background so the fill takes the small shape's corners.
    Box(
        modifier = modifier
            .widthIn(min = Theme.dimensions.gridunit_4, max = Theme.dimensions.gridunit_16)
            .heightIn(min = Theme.dimensions.gridunit_3)
            .clip(Theme.shapes.small)
            .background(fillColor),
        contentAlignment = Alignment.Center
    ) {
        // The test tag is built from the name, so two pills with the same name share one tag. Past
        // the maximum width, text is cut to one line ending in an ellipsis.
        Text(
            modifier = Modifier
                .addTestTag("${name}_label")
                .padding(
                    horizontal = Theme.dimensions.gridunit_0_5
                ),
            text = name,
            textAlign = TextAlign.Center,
            style = Theme.typography.labelMedium.copy(color = textColor),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
