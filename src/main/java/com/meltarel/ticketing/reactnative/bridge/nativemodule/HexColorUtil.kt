/*
 * Formats a color resource as a lowercase #RRGGBBAA string, with alpha last rather than first as
 * in Android's color ints.
 */
package com.meltarel.ticketing.reactnative.bridge.nativemodule

import android.content.Context
import android.graphics.Color

import androidx.annotation.ColorRes

import com.cynenix.theme.getColorCompat

fun getRGBAColorHexString(context: Context, @ColorRes resId: Int): String {
    val colorCompat = context.getColorCompat(resId)
    return "#" + to00Hex(Color.red(colorCompat)) + to00Hex(Color.green(colorCompat)) + to00Hex(Color.blue(colorCompat)) + to00Hex(
        Color.alpha(colorCompat)
    )
}

/**
 * Pads to two digits by keeping the last two characters: 5 becomes "005" and then "05".
 */
private fun to00Hex(value: Int) = ("00" + Integer.toHexString(value)).let {
    it.substring(it.length - 2, it.length)
}
