package com.cynenix.injection.qualifiers

import androidx.annotation.Keep
import com.squareup.moshi.JsonQualifier

/**
 * Provides a way to distinguish colors encoded in hexadecimal notation from other colors
 *     in JSON.
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.TYPE, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
@Keep
annotation class HexColor
