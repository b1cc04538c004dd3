/*
 * Returns a copy of the URI where `key` holds only `newValue`, placed after all other parameters.
 */
package com.cynenix.pay.webview.tools

import android.net.Uri

fun Uri.updateQuery(key: String, newValue: String): Uri {
  return buildUpon().apply {
    clearQuery()

    // `queryParameterNames` is a set and `getQueryParameter` returns the first value, so a
    // repeated name keeps only its first value.
    queryParameterNames.forEach { name ->
      if (name != key) {
        val value = getQueryParameter(name)

        appendQueryParameter(name, value)
      }
    }

    appendQueryParameter(key, newValue)

  }.build()
}
