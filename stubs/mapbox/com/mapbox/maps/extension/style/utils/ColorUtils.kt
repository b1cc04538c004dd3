// Stands in for the Mapbox Maps SDK: only the members the project's code calls.
package com.mapbox.maps.extension.style.utils

import android.graphics.Color

object ColorUtils {
    @JvmStatic
    fun colorToRgbaString(color: Int): String =
        "rgba(${Color.red(color)}, ${Color.green(color)}, ${Color.blue(color)}, ${Color.alpha(color) / 255.0})"
}
