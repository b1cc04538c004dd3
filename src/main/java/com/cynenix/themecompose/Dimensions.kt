/*
 * Holds a fixed set of spacing, elevation and indicator sizes and hands them to composables
 * through a static composition local. The default value of that local is a Dimensions built with
 * every default. Readers get the values through localDimensions.current.
 */
package com.cynenix.themecompose

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Each gridunit value is its suffix times an 8.dp unit. For example, gridunit_1_5 is 1.5 × 8 =
 * 12.dp and gridunit_0_125 is 1.dp. All fields are read-only Dp, so a variant is made with
 * constructor arguments or copy(). Elevations reuse some grid sizes but are separate fields, so
 * overriding one leaves the other unchanged.
 */
@Immutable
data class Dimensions(

    val gridunit_0: Dp = 0.dp,

    val gridunit_0_125: Dp = 1.dp,

    val gridunit_0_25: Dp = 2.dp,

    val gridunit_0_5: Dp = 4.dp,

    val gridunit_0_75: Dp = 6.dp,

    val gridunit_1: Dp = 8.dp,

    val gridunit_1_25: Dp = 10.dp,

    val gridunit_1_5: Dp = 12.dp,

    val gridunit_1_75: Dp = 14.dp,

    val gridunit_2: Dp = 16.dp,

    val gridunit_2_25: Dp = 18.dp,

    val gridunit_2_5: Dp = 20.dp,

    val gridunit_2_75: Dp = 22.dp,

    val gridunit_3: Dp = 24.dp,

    val gridunit_3_25: Dp = 26.dp,

    val gridunit_3_5: Dp = 28.dp,

    val gridunit_3_75: Dp = 30.dp,

    val gridunit_4: Dp = 32.dp,

    val gridunit_4_25: Dp = 34.dp,

    val gridunit_4_5: Dp = 36.dp,

    val gridunit_5: Dp = 40.dp,

    val gridunit_5_5: Dp = 44.dp,

    val gridunit_6: Dp = 48.dp,

    val gridunit_6_25: Dp = 50.dp,

    val gridunit_6_5: Dp = 52.dp,

    val gridunit_7: Dp = 56.dp,

    val gridunit_7_5: Dp = 60.dp,

    val gridunit_7_75: Dp = 62.dp,

    val gridunit_8: Dp = 64.dp,

    val gridunit_8_5: Dp = 68.dp,

    val gridunit_9: Dp = 72.dp,

    val gridunit_9_5: Dp = 76.dp,

    val gridunit_10: Dp = 80.dp,

    val gridunit_11: Dp = 88.dp,

    val gridunit_11_5: Dp = 92.dp,

    val gridunit_12: Dp = 96.dp,

    val gridunit_13: Dp = 104.dp,

    val gridunit_13_75: Dp = 110.dp,

    val gridunit_14: Dp = 112.dp,

    val gridunit_14_5: Dp = 116.dp,

    val gridunit_15: Dp = 120.dp,

    val gridunit_16: Dp = 128.dp,

    val gridunit_20_5: Dp = 164.dp,

    val gridunit_22: Dp = 176.dp,

    val gridunit_25: Dp = 200.dp,

    val elevation_low: Dp = 2.dp,

    val elevation_average: Dp = 4.dp,

    val elevation_increased: Dp = 8.dp,

    val elevation_high: Dp = 12.dp,

    val circularIndicatorSize: Dp = 64.dp,

    val circularIndicatorSizeSmall: Dp = 20.dp
)

/**
 * When no provider sits above a reader, it gets Dimensions(). A static local recomposes all
 * content under a provider whose value changes, rather than only the composables that read it.
 */
val localDimensions: ProvidableCompositionLocal<Dimensions> = staticCompositionLocalOf { Dimensions() }
