/*
 * Tags the four kinds of registration Moshi.Builder.add accepts, so addAdapters can register a
 * mixed collection by dispatching on the subtype.
 */
package com.cynenix.network.parse

import com.squareup.moshi.JsonAdapter
import java.lang.reflect.Type

sealed class MoshiAdapterWrapper {
    data class Adapter(val adapter: JsonAdapter<out Any>) : MoshiAdapterWrapper()
    data class AdapterType(val type: Type, val adapter: JsonAdapter<out Any>) : MoshiAdapterWrapper()
    data class AdapterFactory(val factory: JsonAdapter.Factory) : MoshiAdapterWrapper()
    data class Object(val any: Any) : MoshiAdapterWrapper()
}
