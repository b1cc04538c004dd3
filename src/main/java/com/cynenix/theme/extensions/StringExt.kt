/*
 * Strips HTML markup from a nullable string in compact mode, and null stays null.
 */
package com.cynenix.theme.extensions

import androidx.core.text.HtmlCompat

fun String?.formattedTextFromHtml(): String? {
    return (if (this != null) HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT).toString() else null) ?: this
}
