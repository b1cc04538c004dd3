package com.cynenix.theme.util

/**
 * A utility class for spacing out substrings within a larger string.
 */
class StringSpaceDecoration(private var value: String) {

    fun addSpaceBefore(c: Char) {
        // Every occurrence is trimmed on both sides before joining, so "a,b" and "a , b" both
        // become "a ,b".
        value = value.split(c).joinToString(separator = " $c") { it.trim() }
    }

    fun addSpaceAfter(c: Char) {
        value = value.split(c).joinToString(separator = "$c ") { it.trim() }
    }

    fun getValue() = value
}
