package com.tallevex.aroundme.models

/**
 * The stops inside the requested bounding box.
 */
data class StopsResponse(val stops: List<Stop>)
