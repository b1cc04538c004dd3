/*
 * Events the country picker fragment sends to its view model.
 */
package com.cynenix.theme.selectcountry

import java.util.Locale

sealed class CountryPickerEvents {
    data class LocaleSelected(val locale: Locale) : CountryPickerEvents()
}
