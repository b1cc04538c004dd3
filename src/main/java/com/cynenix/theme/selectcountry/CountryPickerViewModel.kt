/*
 * Builds the country list once when the view model is created and then relays the user's choice.
 * Both results go out on the same LiveData, so a PassSelectedLocale replaces the list as the
 * latest value.
 */
package com.cynenix.theme.selectcountry

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.cynenix.theme.selectcountry.CountryPickerEvents.LocaleSelected
import com.cynenix.theme.selectcountry.CountryPickerViewData.PassSelectedLocale
import com.cynenix.theme.selectcountry.CountryPickerViewData.ShowCountriesList
import com.cynenix.tools.LiveDataViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import java.util.Locale
import kotlinx.coroutines.launch

@HiltViewModel
class CountryPickerViewModel @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
) : LiveDataViewModel<CountryPickerViewData, CountryPickerEvents>(application) {

    /**
     * Read once from the saved state under "selected_locale". It stays null when nothing was
     * passed.
     */
    val selectedLocal: Locale? = savedStateHandle["selected_locale"]

    private val defaultLocale = Locale.GERMANY

    /**
     * The fetch runs once per view model instance, so screens recreated while it lives don't
     * rebuild the list.
     */
    init {
        fetchCountries()
    }

    override fun send(event: CountryPickerEvents) {
        when (event) {
            is LocaleSelected -> liveData.value = PassSelectedLocale(event.locale)
        }
    }

    private fun fetchCountries() {
        viewModelScope.launch {
            // Germany is passed as the fallback next to the selection, and the result is split
            // into rows and a position.
            val (countriesRows, desiredPosition) = provideCountriesRows(selectedLocal, defaultLocale)
            liveData.value = ShowCountriesList(countriesRows, desiredPosition)
        }
    }
}
