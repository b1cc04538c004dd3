package com.meltarel.publictransport.model.api

import androidx.annotation.Keep

/**
 * Names the LegShape payload forms; names are stored in parcels.
 */
@Keep
enum class LegShapeType {
    POLYLINE,
    GEO_JSON
}
