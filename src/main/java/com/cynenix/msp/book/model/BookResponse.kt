/*
 * Wrapper for a response whose content may be any JSON value.
 */
package com.cynenix.msp.book.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class BookResponse(
        val content: Any
)
