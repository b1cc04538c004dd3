/*
 * Declares two Compose font families built from bundled font resources, each mapping five weight
 * entries onto just a regular and a bold file.
 */
package com.cynenix.themecompose

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * W400 and W500 both load the regular file, so medium-weight text renders as regular, while Bold
 * and W700 load the bold file.
 */
private val fontsDbScreenSans = FontFamily(
    Font(R.font.db_screen_sans_regular, FontWeight.Normal, FontStyle.Normal),
    Font(R.font.db_screen_sans_bold, FontWeight.Bold, FontStyle.Normal),
    Font(R.font.db_screen_sans_regular, FontWeight.W400, FontStyle.Normal),
    Font(R.font.db_screen_sans_regular, FontWeight.W500, FontStyle.Normal),
    Font(R.font.db_screen_sans_bold, FontWeight.W700, FontStyle.Normal),
)

/**
 * Same weight-to-file mapping as above with Roboto resources, but public, so other files can
 * select it.
 */
val fontsRoboto = FontFamily(
    Font(R.font.roboto_regular, FontWeight.Normal, FontStyle.Normal),
    Font(R.font.roboto_bold, FontWeight.Bold, FontStyle.Normal),
    Font(R.font.roboto_regular, FontWeight.W400, FontStyle.Normal),
    Font(R.font.roboto_regular, FontWeight.W500, FontStyle.Normal),
    Font(R.font.roboto_bold, FontWeight.W700, FontStyle.Normal),
)
