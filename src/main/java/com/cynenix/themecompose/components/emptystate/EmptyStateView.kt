/*
 * Renders an empty-state block from an EmptyStateViewData as a padded, full-width column that
 * stacks a centered image, a centered title and a start-aligned subtitle from top to bottom. Each
 * piece is drawn only when its field is non-null, so any combination can appear, including an
 * empty column.
 */
package com.cynenix.themecompose.components.emptystate

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.cynenix.themecompose.Theme
import com.cynenix.themecompose.util.addTestTag

@Composable
fun EmptyStateView(
    modifier: Modifier = Modifier,
    emptyStateViewData: EmptyStateViewData
) {
    // The gridunit_2 padding is added to all sides after any modifier the caller passes. Children
    // default to start alignment, and only the image overrides this to center.
    Column(
        modifier = modifier.fillMaxWidth()
            .padding(Theme.dimensions.gridunit_2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The null check lets imageResId reach painterResource as a non-null Int. Without an
        // image, the column begins with the title's spacer.
        if (emptyStateViewData.imageResId != null) {
            Image(
                painter = painterResource(id = emptyStateViewData.imageResId),
                contentDescription = emptyStateViewData.imageContentDescription,
                modifier = Modifier
                    .width(Theme.dimensions.gridunit_16)
                    .padding(top = Theme.dimensions.gridunit_2)
                    .align(Alignment.CenterHorizontally)
                    .addTestTag("image")
            )
        }
        // The spacer sits inside the null check, so a missing title leaves no gap. The title is
        // centered, capped at three lines and inset by gridunit_2 on each side.
        if (emptyStateViewData.titleText != null) {
            Spacer(modifier = Modifier.height(Theme.dimensions.gridunit_3))
            Text(
                text = emptyStateViewData.titleText,
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = Theme.dimensions.gridunit_2)
                    .addTestTag("title_label"),
                textAlign = TextAlign.Center,
                maxLines = 3,
                style = Theme.typography.labelLarge.copy(fontWeight = FontWeight.W400)
            )
        }
        // Unlike the title, the subtitle is start-aligned, has no line cap and gets no extra
        // horizontal inset.
        if (emptyStateViewData.subtitleText != null) {
            Spacer(modifier = Modifier.height(Theme.dimensions.gridunit_3))
            Text(
                text = emptyStateViewData.subtitleText,
                modifier = Modifier.fillMaxWidth()
                    .addTestTag("title_label"),
                textAlign = TextAlign.Start,
                style = Theme.typography.bodySmall
            )
        }
    }
}
