/*
 * Holds the list of network plans that NetworkPlanResponseJsonAdapter reads and writes.
 */
package com.meltarel.publictransport.model.networkplan

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkPlanResponse(
    val plans: List<NetworkPlan>
)
