/*
 * Rewrites each modality filter option's display name in place, based on how many of its items are
 * checked, with the text taken from Android string resources. The labels reflect the checked state
 * only at the moment of the call, so the function has to run again after items change.
 */
package com.cynenix.mobility.screens.filter

import android.content.Context
import com.meltarel.filter.model.DisplayName
import com.meltarel.filter.model.FilterItem
import com.meltarel.filter.model.FilterOption
import com.cynenix.R
import java.util.Locale

/**
 * Returns nothing; it only mutates each option's displayName field.
 */
fun List<FilterOption.ModalityFilterOption>.updateFilterSettingsGroupDisplayName(context: Context) {
    forEach { modalityFilterOption ->
        val enabledFilterItems = modalityFilterOption.modalityFilterItems.filter { it.isChecked }

        // Fewer than half enabled: name the enabled items; otherwise name the disabled ones.
        modalityFilterOption.displayName = when {
            // This case comes before the empty case, so an option with no items at all (0 == 0)
            // gets the all-enabled label rather than the no-filters one.
            enabledFilterItems.size == modalityFilterOption.modalityFilterItems.size ->
                DisplayName(
                    context.getString(R.string.mmp_search_searchFilter_publicTransport_filter_option3_description),
                    context.getString(R.string.mmp_search_searchFilter_publicTransport_filter_option3_description)
                )

            enabledFilterItems.isEmpty() ->
                DisplayName(
                    context.getString(R.string.mi_search_filter_noFilters),
                    context.getString(R.string.mi_search_filter_noFilters)
                )

            // Integer division sets the cut-off. With 5 items the bound is 2, so 1 enabled item is
            // listed by name, while 2 enabled items fall to else, which lists the 3 disabled ones.
            // A one-item option never reaches this case, because it is always either all or none.
            enabledFilterItems.size < modalityFilterOption.modalityFilterItems.size / 2 ->
                DisplayName(
                    context.getString(
                        R.string.mmp_search_searchFilter_publicTransport_filter_option2_description,
                        enabledFilterItems.joinToString(", ") {
                            // Each item name is localized with the device default locale as it is
                            // at call time.
                            it.displayName.getLocalizedName(Locale.getDefault())
                        }
                    ),
                    context.getString(
                        R.string.mmp_search_searchFilter_publicTransport_filter_option2_description,
                        enabledFilterItems.joinToString(", ") {
                            it.displayName.getLocalizedName(Locale.getDefault())
                        }
                    )
                )

            else ->
                DisplayName(
                    context.getString(
                        R.string.mmp_search_searchFilter_publicTransport_filter_option1_description,
                        modalityFilterOption.modalityFilterItems.filterNot { it.isChecked }.joinToString(", ") {
                            // The unchecked items are filtered again here, and both DisplayName
                            // arguments receive identical text.
                            it.displayName.getLocalizedName(Locale.getDefault())
                        }
                    ),
                    context.getString(
                        R.string.mmp_search_searchFilter_publicTransport_filter_option1_description,
                        modalityFilterOption.modalityFilterItems.filterNot { it.isChecked }.joinToString(", ") {
                            it.displayName.getLocalizedName(Locale.getDefault())
                        }
                    )
                )
        }
    }
}
