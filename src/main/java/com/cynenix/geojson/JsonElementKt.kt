/*
 * These are top-level entry points that run a block on a fresh builder and return the built object
 * or array.
 */
@file:JvmName("JsonElementKt")

package com.cynenix.geojson

public fun jsonObject(
  init: JsonObjectBuilder.() -> Unit
): JsonObject {
  return JsonObjectBuilder().apply(init).build()
}

public fun jsonArray(
  init: JsonArrayBuilder.() -> Unit
): JsonArray {
  return JsonArrayBuilder().apply(init).build()
}
