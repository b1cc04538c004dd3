/*
 * Null-safe check for a positive number; null counts as zero.
 */
@file:JvmName("DialogViewModelKt")

package com.cynenix.theme.dialog

fun Long?.isBiggerThanZero(): Boolean = (this ?: 0L) > 0L
