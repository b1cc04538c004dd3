/*
 * Sealed, parcelable base for JSON values; toString renders JSON text.
 */
package com.cynenix.geojson

import android.os.Parcelable

public sealed class JsonElement : Parcelable {
  public val jsonPrimitive: JsonPrimitive
    get() = this as JsonPrimitive

  override fun toString(): String = JsonElementAdapter.toJson(this)
}
