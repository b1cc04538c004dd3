/*
 * Models a public transport stop as a Point, adding provider, provider data, extra info, an
 * optional station id, a size hint and vehicle icons.
 */
package com.tallevex.aroundme.models

import androidx.annotation.Keep
import com.cynenix.data.Location
import com.cynenix.search.model.Point

/**
 * The optional fields default to no station id, MEDIUM size and no icons when callers omit them.
 */
@Keep
class PublicTransportPoint(
    val provider: String?,
    id: String,
    name: String,
    location: Location,
    type: String,
    val providerData: PublicTransportProviderData,
    description: String?,
    val additionalInfo: Any?,
    val stationId: String? = null,
    val sizeHint: SizeHint = SizeHint.MEDIUM,
    val uniqueVehicleIcons: List<String> = emptyList()
) : Point(id, name, location, type, description)
