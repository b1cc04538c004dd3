package com.cynenix.theme.selectcountry

import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One row per ISO country, sorted by its name in the device language, and the index of the row
 * of the selected locale's country (or the default's). That row holds the given locale itself, so
 * the list can mark it as chosen.
 */
internal suspend fun provideCountriesRows(selected: Locale?, default: Locale): Pair<List<CountryRow>, Int> =
    withContext(Dispatchers.Default) {
        val target = selected ?: default
        val rows = Locale.getISOCountries()
            .map { country -> CountryRow(country, if (country == target.country) target else Locale("", country)) }
            .sortedBy { it.locale.displayCountry }
        rows to rows.indexOfFirst { it.id == target.country }.coerceAtLeast(0)
    }
