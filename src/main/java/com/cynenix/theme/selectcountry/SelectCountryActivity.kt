package com.cynenix.theme.selectcountry

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cynenix.theme.R
import java.util.Locale

/**
 * Lets the user pick a country and returns the chosen locale as the activity result.
 */
class SelectCountryActivity : AppCompatActivity(R.layout.theme_activity_select_country) {

    companion object {
        fun createIntent(
            context: Context,
            locale: Locale? = null,
        ): Intent = Intent(context, SelectCountryActivity::class.java).apply {
            // Locale is Serializable, so a null locale still writes the key with no value.
            putExtra("selected_locale", locale)
        }
    }

    private var selectedLocal: Locale? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        selectedLocal = intent
            ?.run {
                // The typed getSerializableExtra exists only from API 33; older versions need the
                // deprecated call and a safe cast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getSerializableExtra("selected_locale", Locale::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    getSerializableExtra("selected_locale") as? Locale
                }
            }

        // The fragment replaces any restored one on every onCreate, including recreation after a
        // configuration change, so callbacks are attached to the instance that is shown.
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.container,
                CountryPickerFragment.newInstance(selectedLocal).also { it.setCallbacks(countryPickerCallbacks) },
            )
            .commit()
    }

    private val countryPickerCallbacks = object : CountryPickerCallbacks {
        override fun onLocaleSelected(selectedLocale: Locale) {
            // Callers read the chosen locale under "result_locale", not the "selected_locale" key
            // used for input.
            setResult(RESULT_OK, Intent().apply { putExtra("result_locale", selectedLocale) })
            finish()
        }
    }
}
