/*
 * Pairs a title with a no-argument callback, clickAction.
 */
package com.tallevex.aroundme.models

data class StationMonitorOption(
    val title: String,
    val clickAction: () -> Unit,
)
