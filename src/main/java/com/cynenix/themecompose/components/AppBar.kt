/*
 * Draws a top app bar that shrinks as a lazy list scrolls. One scroll fraction, taken from the
 * list's first visible item index and offset, sets the bar height, the title font size and the
 * title padding. An optional navigation icon button sits at the top start. A divider appears along
 * the bottom only once the bar is fully collapsed.
 */
package com.cynenix.themecompose.components

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cynenix.themecompose.Theme
import com.cynenix.themecompose.util.addTestTag
import kotlin.math.min

@SuppressLint("FrequentlyChangedStateReadInComposition")
@Composable
fun CollapsingAppBar(
    modifier: Modifier = Modifier,
    title: String,
    scrollState: LazyListState,
    @DrawableRes navigationIcon: Int? = null,
    navigationAction: (() -> Unit)? = null
) {
    // The two scroll readings are wrapped in derivedStateOf so that the composable reads each one
    // as its own State.
    val currentScrollOffset by remember {
        derivedStateOf { scrollState.firstVisibleItemScrollOffset }
    }
    val currentFirstVisibleIndex by remember {
        derivedStateOf { scrollState.firstVisibleItemIndex }
    }

    // 1 while the list is at the top, dropping to 0 once the first item is scrolled 100px
    val rawPercentage = 1f - (currentScrollOffset / 100f + currentFirstVisibleIndex)
    // The value is clamped to the range 0 to 1. For example, index 0 with offset 40 gives 0.6, and
    // index 1 with any offset gives 0 or less, which clamps to 0.
    val scrollPercentage = min(1f, rawPercentage).coerceIn(0f, 1f)

    val baseHeight = if (title.isNotBlank())
        Theme.dimensions.gridunit_6
    else
        Theme.dimensions.gridunit_3
    // When fully expanded the bar is twice baseHeight tall, and at a fraction of 0.5 it is 1.5
    // times baseHeight.
    val heightIncrease = baseHeight * scrollPercentage

    val baseFontSize = Theme.typography.titleMedium.fontSize.value
    // The title grows by up to 12 sp without a navigation action and by up to 4 sp with one. For
    // example, a fraction of 0.5 with no action adds 6 sp.
    val fontSizeIncrease =
        (if (navigationAction == null) 12 else 4) * scrollPercentage

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(baseHeight + heightIncrease)
            .addTestTag("app_bar"),
        contentAlignment = Alignment.TopStart,
    ) {
        navigationIcon?.let {
            // The button is shown whenever an icon id is given. If navigationAction is null,
            // tapping it does nothing.
            IconButton(
                onClick = { navigationAction?.invoke() }
            ) {
                Icon(
                    modifier = Modifier.height(Theme.dimensions.gridunit_3),
                    imageVector = ImageVector.vectorResource(it),
                    contentDescription = "Navigation action",
                    tint = Theme.colors.onBackground
                )
            }
        }

        if (title.isNotBlank()) {
            val baseStartPadding = if (navigationIcon == null)
                Theme.dimensions.gridunit_2
            else
                Theme.dimensions.gridunit_6_5
            // With an icon, the collapsed title sits beside it at gridunit_6_5. As the bar
            // expands, it moves left by up to gridunit_4_5 and drops below the icon row.
            val insetAdjustment = if (navigationIcon == null) {
                0.dp
            } else {
                Theme.dimensions.gridunit_4_5 * scrollPercentage
            }
            val startPadding = baseStartPadding - insetAdjustment
            // Top padding runs from gridunit_1_5 when collapsed to gridunit_1_5 plus gridunit_4
            // when fully expanded.
            val topPadding = Theme.dimensions.gridunit_1_5 +
                    (Theme.dimensions.gridunit_4 * scrollPercentage)

            Text(
                modifier = Modifier
                    .addTestTag("screen_title_label")
                    .padding(
                        start = startPadding,
                        top = topPadding
                    ),
                text = title,
                style = Theme.typography.titleMedium.copy(
                    fontSize = (baseFontSize + fontSizeIncrease).sp
                ),
            )
        }

        // Exact equality works here because coerceIn returns exactly 0f for every raw value at or
        // below zero.
        if (scrollPercentage == 0f) {
            Divider(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .height(Theme.dimensions.gridunit_0_125),
            )
        }
    }
}
