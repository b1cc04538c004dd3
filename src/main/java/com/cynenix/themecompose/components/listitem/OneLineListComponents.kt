/*
 * Draws the leading icon of a one-line list item, either from a drawable resource or from a URL
 * that Coil loads asynchronously. Both overloads turn the requested LeadingIconSize into a width
 * and a height taken from the theme's grid units. The two overloads keep separate copies of the
 * same size table, so a change to one must also be made in the other to keep the two image sources
 * the same size.
 */
package com.cynenix.themecompose.components.listitem

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import com.cynenix.themecompose.Theme

@Composable
fun OneLineIcon(
    @DrawableRes resourceId: Int,
    iconSize: LeadingIconSize? = LeadingIconSize.NORMAL
) {
    // NORMAL and null both fall to else, which gives a square of gridunit_3. IMAGE gives a box
    // wider than it is tall: gridunit_5 by gridunit_4.
    val width = when (iconSize) {
        LeadingIconSize.BIG -> Theme.dimensions.gridunit_4
        LeadingIconSize.IMAGE -> Theme.dimensions.gridunit_5
        else -> Theme.dimensions.gridunit_3
    }
    val height = when (iconSize) {
        LeadingIconSize.BIG -> Theme.dimensions.gridunit_4
        LeadingIconSize.IMAGE -> Theme.dimensions.gridunit_4
        else -> Theme.dimensions.gridunit_3
    }

    // A null content description leaves the icon without a spoken label, so it is treated as
    // decorative.
    Image(
        painter = painterResource(id = resourceId),
        modifier = Modifier.size(
            width = width,
            height = height,
        ),
        contentDescription = null,
    )
}

@Composable
fun OneLineIcon(
    imageUrl: String,
    iconSize: LeadingIconSize? = LeadingIconSize.NORMAL,
    placeholder: Painter? = null,
) {
    // This is the same size table as in the resource overload.
    val width = when (iconSize) {
        LeadingIconSize.BIG -> Theme.dimensions.gridunit_4
        LeadingIconSize.IMAGE -> Theme.dimensions.gridunit_5
        else -> Theme.dimensions.gridunit_3
    }
    val height = when (iconSize) {
        LeadingIconSize.BIG -> Theme.dimensions.gridunit_4
        LeadingIconSize.IMAGE -> Theme.dimensions.gridunit_4
        else -> Theme.dimensions.gridunit_3
    }

    // The placeholder painter shows while the URL loads. ContentScale.Fit keeps the whole image
    // inside the box, without cropping.
    AsyncImage(
        model = imageUrl,
        placeholder = placeholder,
        modifier = Modifier.size(
            width = width,
            height = height,
        ),
        contentDescription = null,
        contentScale = ContentScale.Fit,
    )
}
