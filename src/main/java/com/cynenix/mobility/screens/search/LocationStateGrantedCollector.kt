/*
 * Adapts a Boolean collector to accept sets of permission results, forwarding allGranted() of each
 * set downstream, one Boolean per set.
 */
package com.cynenix.mobility.screens.search

import com.meltarel.permission.PermissionResult
import com.meltarel.permission.allGranted
import kotlinx.coroutines.flow.FlowCollector

class LocationStateGrantedCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Set<PermissionResult>> {

    override suspend fun emit(value: Set<PermissionResult>) {
        collector.emit(value.allGranted())
    }
}
