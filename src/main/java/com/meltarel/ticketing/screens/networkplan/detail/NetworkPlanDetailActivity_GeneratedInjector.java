package com.meltarel.ticketing.screens.networkplan.detail;

/**
 * Entry point through which the network plan detail activity receives its field injection.
 */
public interface NetworkPlanDetailActivity_GeneratedInjector {
  void injectNetworkPlanDetailActivity(NetworkPlanDetailActivity networkPlanDetailActivity);
}
