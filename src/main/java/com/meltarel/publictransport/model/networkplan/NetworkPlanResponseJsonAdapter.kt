/*
 * Converts NetworkPlanResponse to and from a JSON object whose only recognised field, plans, is an
 * array of NetworkPlan objects. Other names are skipped. Elements are read and written by whatever
 * adapter Moshi resolves for List of NetworkPlan.
 */
package com.meltarel.publictransport.model.networkplan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NetworkPlanResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkPlanResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("plans")

    /**
     * The parameterized List type makes Moshi build a collection adapter that delegates each
     * element to its NetworkPlan adapter.
     */
    private val listOfNetworkPlanAdapter: JsonAdapter<List<NetworkPlan>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, NetworkPlan::class.java),
            emptySet(), "plans")

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("NetworkPlanResponse").append(')') }

    override fun fromJson(reader: JsonReader): NetworkPlanResponse {
        var plans: List<NetworkPlan>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> plans = listOfNetworkPlanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("plans", "plans", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent plans field throws missingProperty; an empty array is accepted and yields an
        // empty list.
        return NetworkPlanResponse(
            plans = plans ?: throw Util.missingProperty("plans", "plans", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkPlanResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("plans")
        listOfNetworkPlanAdapter.toJson(writer, value.plans)
        writer.endObject()
    }
}
