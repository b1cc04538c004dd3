/*
 * Pairs the journey's stop rows with the index of the selected stop.
 */
package com.tallevex.aroundme.screens.departuredetails

data class JourneyStopRenderData(
    val journeyStopAdapterModelList: List<JourneyStopAdapterModel>,
    val selectedStopPosition: Int
)
