/*
 * Reads and writes a TimePicker's value as a LocalTime, and sets a custom selection divider on its
 * inner NumberPicker spinners, which are found by platform id names. On Q and later the divider
 * height uses public API. On older versions the height, and on every version the drawable, are set
 * through private fields by reflection, and exceptions are logged instead of thrown.
 */
package com.cynenix.theme.extensions

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.NumberPicker
import android.widget.TimePicker

import androidx.annotation.Px

import java.lang.reflect.Field

import org.threeten.bp.LocalTime

import timber.log.Timber

fun TimePicker.setTime(time: LocalTime) {
    hour = time.hour
    minute = time.minute
}

/**
 * LocalTime.of requires an hour of 0–23 and a minute of 0–59.
 */
fun TimePicker.getTime(): LocalTime = LocalTime.of(hour, minute)

fun TimePicker.setDivider(@Px height: Int, divider: Drawable) {
    // If a spinner is not found, the safe call skips it, so missing spinners are simply left
    // alone.
    getNumberPicker("hour")?.setDivider(height, divider)
    getNumberPicker("minute")?.setDivider(height, divider)
    getNumberPicker("amPm")?.setDivider(height, divider)
}

@SuppressLint("DiscouragedApi")
private fun TimePicker.getNumberPicker(name: String): NumberPicker? {
    // getIdentifier returns 0 for an unknown name, and the cast throws if the view found is not a
    // NumberPicker.
    val id = context.resources.getIdentifier(name, "id", "android")
    return findViewById(id) as NumberPicker?
}

fun NumberPicker.setDivider(@Px height: Int, divider: Drawable) {
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            selectionDividerHeight = height
        } else {
            getNumberPickerField("mSelectionDividerHeight")?.set(this, height)
        }
        getNumberPickerField("mSelectionDivider")?.set(this, divider)
    } catch (e: Exception) {
        Timber.e(e)
    }
}

private fun getNumberPickerField(fieldName: String): Field? {
    // Only fields declared directly on NumberPicker are searched. A missing name returns null, and
    // the caller's set is then skipped.
    for (numberPickerField in NumberPicker::class.java.declaredFields) {
        if (numberPickerField.name == fieldName) {
            numberPickerField.isAccessible = true
            return numberPickerField
        }
    }
    return null
}
