/*
 * Receives the locale the user picked in the country picker.
 */
package com.cynenix.theme.selectcountry

import java.util.Locale

interface CountryPickerCallbacks {
    fun onLocaleSelected(selectedLocale: Locale)
}
