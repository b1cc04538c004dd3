/*
 * Registers each wrapper with the builder in collection order, choosing the add overload by
 * subtype, and returns the same builder for chaining; order matters because Moshi tries adapters
 * added earlier first.
 */
@file:JvmName("MoshiAdapterWrapperKt")

package com.cynenix.network.parse

import com.squareup.moshi.Moshi

fun Moshi.Builder.addAdapters(jsonAdapters: Collection<MoshiAdapterWrapper>): Moshi.Builder {
    jsonAdapters.forEach {
        when (it) {
            is MoshiAdapterWrapper.Adapter -> add(it.adapter)
            is MoshiAdapterWrapper.Object -> add(it.any)
            is MoshiAdapterWrapper.AdapterFactory -> add(it.factory)
            is MoshiAdapterWrapper.AdapterType -> add(it.type, it.adapter)
        }
    }
    return this
}
