/*
 * Reads the first locale in the resources' current configuration on each access, so it follows
 * configuration changes.
 */
package com.cynenix.provider

import android.content.res.Resources
import java.util.Locale

class LocaleProvider(
    private val resources: Resources,
) {

    val currentLocale: Locale
        get() = resources.currentLocale

}

val Resources.currentLocale: Locale
    get() = getConfiguration().locales[0]
