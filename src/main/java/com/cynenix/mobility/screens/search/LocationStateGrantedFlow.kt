package com.cynenix.mobility.screens.search

import com.meltarel.permission.PermissionResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each set of permission results to whether all of them were granted.
class LocationStateGrantedFlow(private val upstream: Flow<Set<PermissionResult>>) : Flow<Boolean> {

    /**
     * Each upstream set yields exactly one Boolean downstream.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(LocationStateGrantedCollector(collector))
    }
}
