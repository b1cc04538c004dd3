/*
 * Extends ProviderData with the list of VehicleInfo entries for one provider.
 */
package com.tallevex.aroundme.models

import androidx.annotation.Keep
import com.cynenix.search.model.ProviderData

@Keep
class PublicTransportProviderData(
    id: String,
    name: String,
    val vehicleTypes: List<VehicleInfo>
) : ProviderData(id, name)
