/*
 * Collects elements with unary plus inside a builder block and turns them into a JsonArray.
 */
package com.cynenix.geojson

public class JsonArrayBuilder internal constructor(
  content: List<JsonElement>
) {
  private val content: MutableList<JsonElement> = content.toMutableList()

  internal constructor() : this(content = listOf())

  public operator fun JsonElement?.unaryPlus() {
    // A null is stored as JsonNull, so the list never holds null.
    this@JsonArrayBuilder.content.add(this ?: JsonNull)
  }

  public fun build(): JsonArray = JsonArray(content = content.toList())
}
