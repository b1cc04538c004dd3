/*
 * Draws a list row with an optional leading icon beside a column of texts, all taken from a
 * MultiLineListItemComponentModel. The public composable builds the outer box and row, then calls
 * the private helpers from top to bottom: the line pill, the title with an optional end icon, a
 * small spacer, then the place and distance texts. Every text goes through ItemText, which caps it
 * at five lines. The only callback, iconEndClick, is passed down to the end icon.
 */
package com.cynenix.themecompose.components.listitem

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.cynenix.themecompose.Theme
import com.cynenix.themecompose.components.SpaceBetweenRow
import com.cynenix.themecompose.components.listitem.model.MultiLineListItemComponentModel
import com.cynenix.themecompose.util.addTestTag
import com.cynenix.themecompose.util.contentDescription

@Composable
fun MultiLineListItem(
    modifier: Modifier = Modifier,
    model: MultiLineListItemComponentModel,
    leadingIcon: @Composable (() -> Unit)? = null,
    iconEndClick: () -> Unit,
) {
    // semantics(true) merges the semantics of all children into one accessibility node, so screen
    // readers treat the whole row as a single item.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier.semantics(true) {}
            .fillMaxWidth()
            .defaultMinSize(
                minHeight = Theme.dimensions.gridunit_1,
            )
            .padding(
                Theme.dimensions.gridunit_2,
            ),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // With no leading icon, the column starts at the row's edge but still keeps its
            // gridunit_1 start padding.
            if (leadingIcon != null) {
                Box(contentAlignment = Alignment.TopStart) {
                    leadingIcon()
                }
            }
            Column(modifier = Modifier.padding(start = Theme.dimensions.gridunit_1)) {
                LinePill(model)
                TitleAndOtionMenu(model, iconEndClick)
                Spacer(Modifier.height(Theme.dimensions.gridunit_0_25))
                PlaceAndDistance(model)
            }
        }
    }
}

@Composable
private fun TitleAndOtionMenu(
    model: MultiLineListItemComponentModel,
    iconEndClick: () -> Unit,
) {
    SpaceBetweenRow {
        // Weight 1f with fill false gives the title up to the width left beside the end icon, but
        // lets it stay narrower when the text is short.
        ItemText(
            modifier = Modifier.weight(
                1f,
                false,
            ).addTestTag("brandPrimary"),
            text = model.primaryText ?: "",
            textAlign = TextAlign.Start,
            style = Theme.typography.title,
        )

        // A null iconEnd draws no image and leaves no click target, so iconEndClick cannot fire
        // from this row.
        if (model.iconEnd != null) {
            val painter = painterResource(id = model.iconEnd)
            Image(
                painter = painter,
                contentDescription = model.iconEndContentDescription,
                alignment = Alignment.TopEnd,
                modifier = Modifier
                    .padding(
                        start = Theme.dimensions.gridunit_0_5,
                    )
                    .clickable(onClick = iconEndClick)
                    .addTestTag("iconEnd")
                    .contentDescription(model.iconEndContentDescription ?: ""),
            )
        }
    }
}

@Composable
private fun PlaceAndDistance(
    model: MultiLineListItemComponentModel,
) {
    SpaceBetweenRow {
        ItemText(
            modifier = Modifier.weight(
                1f,
                false,
            ).addTestTag("brandAccent"),
            text = model.secondaryText ?: "",
            textAlign = TextAlign.Start,
            style = Theme.typography.bodyLarge,
        )
        // The 0.38 weight here and the 1f above share the row's free width. The right text gets
        // 0.38/1.38, about 28%. The left text can take up to about 72%, but only as much as it
        // needs.
        ItemText(
            modifier = Modifier.weight(
                0.38F,
            ).addTestTag("iconEndDescription"),
            text = model.iconEndDescription ?: "",
            textAlign = TextAlign.End,
            style = Theme.typography.bodyLarge,
        )
    }
}

@Composable
private fun ItemText(
    modifier: Modifier,
    text: String,
    textAlign: TextAlign,
    style: TextStyle,
    overflow: TextOverflow = TextOverflow.Ellipsis,
) {
    // Text longer than five lines ends in an ellipsis by default. The content description is still
    // built from the full text, not the shortened view.
    Text(
        text = text,
        overflow = overflow,
        maxLines = 5,
        modifier = modifier.contentDescription(text),
        textAlign = textAlign,
        style = style,
    )
}

@Composable
private fun LinePill(
    model: MultiLineListItemComponentModel,
) {
    // The line pill model is read, but nothing is drawn for it.
    model.linePillModel?.let { }
}
