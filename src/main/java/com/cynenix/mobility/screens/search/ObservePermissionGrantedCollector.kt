package com.cynenix.mobility.screens.search

import com.meltarel.permission.allGranted
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each permission result set into one Boolean per set.
 */
class ObservePermissionGrantedCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) {
        collector.emit(value.allGranted())
    }
}
