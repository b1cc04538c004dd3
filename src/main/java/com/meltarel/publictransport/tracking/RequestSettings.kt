/*
 * Carries search settings that route search tracking events copy unchanged.
 */
package com.meltarel.publictransport.tracking

data class RequestSettings(
    val transferTime: String?,
    val numberOfTransfers: String?,
    val disabledModes: List<String>,
    val enabledModes: List<String>
)
