// Stands in for the Mapbox Maps SDK: only the members the project's code calls.
package com.mapbox.maps.extension.observable.eventdata

data class CameraChangedEventData(val begin: Long, val end: Long?)

data class MapLoadingErrorEventData(val begin: Long, val end: Long?, val message: String)
