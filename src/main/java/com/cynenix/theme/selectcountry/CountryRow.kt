/*
 * One picker entry pairing an id with the locale it stands for.
 */
package com.cynenix.theme.selectcountry

import java.util.Locale

data class CountryRow(
    val id: String,
    val locale: Locale,
)
