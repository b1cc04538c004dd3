// Stands in for the Mapbox Maps SDK: only the members the project's code calls.
package com.mapbox.maps.extension.style.sources

import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

object SourceUtils {
    @JvmStatic
    fun addSource(style: Style, source: GeoJsonSource) {
        check(style.sources.put(source.sourceId, source) == null) { "Source ${source.sourceId} exists." }
    }
}
