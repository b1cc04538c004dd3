/*
 * Draws a scrollable row of filter icons loaded from URLs and, under it, a row with a filter
 * message and an optional show-all link, all read from one ModalityFilterState. The composable
 * keeps no state of its own. Icon taps pass the filter's id to onFilterClicked, and the show-all
 * link calls onShowAllClicked, so the caller must update the state for any change to appear. The
 * icon highlight and the show-all link both depend on the same showShowAll flag.
 */
package com.cynenix.themecompose.components.stationmonitor.component

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.rememberAsyncImagePainter
import com.cynenix.themecompose.Theme
import com.cynenix.themecompose.components.stationmonitor.model.ModalityFilterState
import com.cynenix.themecompose.util.noRippleClickable
import com.cynenix.themecompose.util.onBackgroundSubdued

/**
 * The modifier goes only to the outer Column. Inner rows keep their own fill and padding.
 */
@Composable
public fun ModalityFilter(
    modalityFilterState: ModalityFilterState,
    onShowAllClicked: () -> Unit,
    onFilterClicked: (id: String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = Theme.dimensions.gridunit_2),
            horizontalArrangement = Arrangement.spacedBy(Theme.dimensions.gridunit_1)
        ) {
            // Items come from modalityFilters in list order, one tile for each filter.
            itemsIndexed(modalityFilterState.modalityFilters) { index, modalityFilter ->
                val modalityUrl = modalityFilter.url
                // Keyed on the URL, so a changed icon URL fades from the old image to the new one
                // over 200 ms instead of swapping at once.
                Crossfade(targetState = modalityUrl, animationSpec = tween(200)) { icon ->
                    Box(
                        modifier = Modifier
                            .height(Theme.dimensions.gridunit_6)
                            .width(Theme.dimensions.gridunit_8)
                            .clip(RoundedCornerShape(Theme.dimensions.gridunit_1))
                            .background(color = if (modalityFilterState.showShowAll && modalityFilter.isActive) Theme.colors.backgroundSecondary else Color.Transparent),
                        contentAlignment = Alignment.Center
                    ) {
                        // The painter loads the image asynchronously from the URL the Crossfade is
                        // currently showing.
                        val painter = rememberAsyncImagePainter(model = icon)
                        // The click handler is on the icon-sized Image, not the larger Box, so
                        // taps on the tile's padding around the icon do nothing.
                        Image(
                            painter = painter,
                            contentDescription = null,
                            modifier = Modifier
                                .size(Theme.dimensions.gridunit_4)
                                .noRippleClickable { onFilterClicked(modalityFilter.id) }
                        )
                    }
                }
            }
        }
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .padding(horizontal = Theme.dimensions.gridunit_2, vertical = Theme.dimensions.gridunit_1)
                .fillMaxWidth()
        ) {
            // With no filters, the message is left out. A lone show-all link then sits at the
            // start, because SpaceBetween places a single child there.
            if (modalityFilterState.modalityFilters.isNotEmpty()) {
                // The weight makes the message take all width left over by the link, which pushes
                // the link to the right edge. Longer text is cut to two lines with an ellipsis.
                Text(
                    text = modalityFilterState.filterMessage,
                    modifier = Modifier.weight(1f),
                    color = Color.Gray,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = Theme.typography.bodyMedium.onBackgroundSubdued()
                )
            }
            if (modalityFilterState.showShowAll) {
                // The click offset is ignored, so a tap anywhere on the text counts as show-all.
                ClickableText(
                    text = AnnotatedString(modalityFilterState.showAllMessage),
                    style = Theme.typography.labelMedium.copy(background = Color.Transparent),
                    onClick = { onShowAllClicked() },
                )
            }
        }
    }
}
