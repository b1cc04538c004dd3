/*
 * Maps NaN to 0.0; every other value, infinities included, passes through.
 */
package com.meltarel.publictransport.tracking

internal fun return0OnNaN(value: Double): Double = if (value.isNaN()) 0.0 else value
