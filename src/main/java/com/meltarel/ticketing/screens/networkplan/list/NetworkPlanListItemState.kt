/*
 * Models the four download states of a network plan item; only Stale carries data, the name of the
 * outdated file.
 */
package com.meltarel.ticketing.screens.networkplan.list

sealed class NetworkPlanListItemState {
    object NotDownloaded : NetworkPlanListItemState()
    object Downloading : NetworkPlanListItemState()
    object Downloaded : NetworkPlanListItemState()
    data class Stale(val staleFileName: String) : NetworkPlanListItemState()
}
