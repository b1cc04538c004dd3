/*
 * States the picker view model emits: country rows with a scroll target, or the chosen locale.
 */
package com.cynenix.theme.selectcountry

import java.util.Locale

sealed class CountryPickerViewData {
    data class ShowCountriesList(val rows: List<CountryRow>, val desiredPosition: Int) : CountryPickerViewData()
    data class PassSelectedLocale(val selectedLocale: Locale) : CountryPickerViewData()
}
