// Stands in for the Mapbox Maps SDK: only the members the project's code calls.
package com.mapbox.maps.extension.localization

import com.mapbox.maps.Style
import java.util.Locale

fun Style.localizeLabels(locale: Locale) {
    this.locale = locale
}
