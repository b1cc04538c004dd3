/*
 * Describes what the network plan list screen shows: a filled list of adapter models, a loading
 * indicator, or an empty state.
 */
package com.meltarel.ticketing.screens.networkplan.list

sealed class NetworkPlanListViewState {
    data class ShowNetworkPlanList(
        val list: List<NetworkPlanListAdapterModel>,
    ) : NetworkPlanListViewState()

    object Loading: NetworkPlanListViewState()

    object EmptyState: NetworkPlanListViewState()
}
