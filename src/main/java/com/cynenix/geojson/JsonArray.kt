/*
 * JsonArray is a JsonElement that is also a read-only List, passing list calls to its content. It
 * parcels as a count followed by each element, and Creator reads them back in the same order.
 */
package com.cynenix.geojson

import android.os.Parcel
import android.os.Parcelable

public class JsonArray internal constructor(
  private val content: List<JsonElement>
) : JsonElement(), List<JsonElement> by content {
  internal constructor() : this(content = listOf())

  /**
   * Compares the content with other directly, so a JsonArray equals any List holding the same
   * elements; hashCode uses the same content.
   */
  override fun equals(other: Any?): Boolean = content == other

  override fun hashCode(): Int = content.hashCode()

  override fun describeContents(): Int = 0

  override fun writeToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    // The size goes first so createFromParcel knows how many elements to read.
    parcel.writeInt(content.size)
    content.forEach { parcel.writeParcelable(it, flags) }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<JsonArray> = Creator()
  }

  public class Creator : Parcelable.Creator<JsonArray> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): JsonArray {
      val size: Int = parcel.readInt()
      val content: MutableList<JsonElement?> = ArrayList(size)
      for (index in 0 until size) {
        // readParcelable may yield null, so the list is typed nullable and cast unchecked when it
        // is returned.
        content.add(parcel.readParcelable(JsonArray::class.java.classLoader))
      }
      return JsonArray(content as List<JsonElement>)
    }

    override fun newArray(size: Int): Array<JsonArray?> = arrayOfNulls(size)
  }
}
