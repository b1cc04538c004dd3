// Stands in for the Mapbox Maps SDK: only the members the project's code calls.
package com.mapbox.maps.extension.style.layers.properties.generated

enum class IconRotationAlignment { MAP, VIEWPORT, AUTO }

enum class LineCap { BUTT, ROUND, SQUARE }
