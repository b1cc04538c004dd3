/*
 * Shows an empty-state view whose description text depends on a category type passed in through
 * the fragment arguments. Create it with newInstance: onCreateView reads the category back from
 * those arguments and picks one of four description strings for it.
 */
package com.cynenix.sharingmsp.screens.emptyproviders

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cynenix.msp.R
import com.cynenix.search.MspCategoryType
import com.cynenix.theme.bottomsheet.emptystate.ThemeBottomSheetEmptyStateView

class EmptyProvidersStateFragment : Fragment() {

    companion object {
        private const val ARG_CATEGORY_TYPE_NO_MSP = "category_type_no_msp"

        /**
         * Stores the category as a Serializable in a one-entry Bundle. A fragment made without
         * this factory has no arguments, so requireArguments in onCreateView throws.
         */
        fun newInstance(categoryType: MspCategoryType) : EmptyProvidersStateFragment {
            return EmptyProvidersStateFragment().apply {
                arguments = Bundle(1).apply {
                    this.putSerializable(ARG_CATEGORY_TYPE_NO_MSP, categoryType)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.msp_empty_providers_state, container, false)
        val bottomSheetEmptyState = rootView.findViewById<ThemeBottomSheetEmptyStateView>(R.id.bottomSheetEmptyState)

        val args = requireArguments()
        // From API 33 the typed getSerializable is used. Older versions use the deprecated untyped
        // call with a safe cast, so a value of another type yields null instead of throwing.
        val categoryType = if (Build.VERSION.SDK_INT >= 33) {
            args.getSerializable(ARG_CATEGORY_TYPE_NO_MSP, MspCategoryType::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getSerializable(ARG_CATEGORY_TYPE_NO_MSP) as? MspCategoryType
        }
        // A null category, or one not listed here, leaves the description unset, so the layout's
        // own text stays.
        when(categoryType) {
            MspCategoryType.CarSharing -> bottomSheetEmptyState.description = getString(R.string.msp_no_available_carsharing_providers_text)
            MspCategoryType.BikeSharing -> bottomSheetEmptyState.description = getString(R.string.msp_no_available_bikesharing_providers_text)
            MspCategoryType.ScooterSharing -> bottomSheetEmptyState.description = getString(R.string.msp_no_available_scootersharing_providers_text)
            MspCategoryType.MopedSharing -> bottomSheetEmptyState.description = getString(R.string.mmp_discovery_startScreen_mopedSharing_bottomSheet_providerError)
            else -> { }
        }

        return rootView
    }
}
