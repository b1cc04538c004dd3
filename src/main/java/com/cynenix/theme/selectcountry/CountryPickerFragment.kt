/*
 * Country picker screen: once its view is created it sets up the toolbar and a vertical list, then
 * reacts to view data from its view model. A list update builds a fresh adapter, submits the rows
 * and scrolls to the desired row; a tapped row goes back to the view model as LocaleSelected, and
 * PassSelectedLocale view data is forwarded to the callbacks.
 */
package com.cynenix.theme.selectcountry

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeFragmentSelectCountryBinding
import com.cynenix.theme.selectcountry.CountryPickerEvents.LocaleSelected
import com.cynenix.theme.selectcountry.CountryPickerViewData.PassSelectedLocale
import com.cynenix.theme.selectcountry.CountryPickerViewData.ShowCountriesList
import com.cynenix.tools.viewbindingdelegate.viewBinding
import java.util.Locale

/**
 * Lists the countries, scrolled to the selected one, and reports the one the user taps to its
 * [CountryPickerCallbacks].
 */
class CountryPickerFragment : Fragment(R.layout.theme_fragment_select_country) {

    private val binding by viewBinding(ThemeFragmentSelectCountryBinding::bind)
    private val viewModel: CountryPickerViewModel by viewModels()
    /**
     * Set by the host through setCallbacks; while unset, a chosen locale is dropped.
     */
    private var callbacks: CountryPickerCallbacks? = null

    fun setCallbacks(callbacks: CountryPickerCallbacks) {
        this.callbacks = callbacks
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast fails when the host activity is not an AppCompatActivity.
        binding.toolbar.setupToolbar(requireActivity() as AppCompatActivity)
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        viewModel.observe(viewLifecycleOwner) { viewData ->
            when (viewData) {
                is ShowCountriesList -> {
                    // A new adapter for each list update, built with the view model's current
                    // selected locale.
                    val adapter = SelectCountryAdapter(viewModel.selectedLocal) { viewModel.send(LocaleSelected(it)) }
                    binding.list.adapter = adapter
                    // The scroll runs in the commit callback, after the rows are in the adapter;
                    // scrolling earlier would target a position the list does not have yet.
                    adapter.submitList(viewData.rows) { binding.list.scrollToPosition(viewData.desiredPosition) }
                }
                is PassSelectedLocale -> callbacks?.onLocaleSelected(viewData.selectedLocale)
            }
        }
    }

    companion object {
        /**
         * A null locale is stored as null under the key.
         */
        fun newInstance(locale: Locale?) = CountryPickerFragment().apply {
            // The view model reads the locale from its saved state under this key.
            arguments = bundleOf("selected_locale" to locale)
        }
    }
}
