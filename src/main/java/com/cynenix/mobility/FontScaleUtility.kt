/*
 * Returns a context whose configuration keeps the font scale no larger than 1.3 and leaves smaller
 * scales unchanged.
 */
package com.cynenix.mobility

import android.content.Context
import android.content.res.Configuration

class FontScaleUtility {
    companion object {
        // Caps the user's font scale at 1.3.
        fun adjustFontScale(context: Context): Context {
            val config = context.resources.configuration
            // A scale of 1.5 becomes 1.3, while 0.85 stays 0.85.
            config.fontScale = config.fontScale.coerceAtMost(1.3F)
            return context.createConfigurationContext(config)
        }
    }
}
