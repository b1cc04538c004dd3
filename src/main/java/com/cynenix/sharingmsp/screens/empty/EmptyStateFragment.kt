/*
 * Shows an empty-state bottom sheet whose title and description depend on the sharing category
 * passed in. newInstance stores the category in the fragment arguments under a private key, and
 * onCreateView reads it back and fills in the view. A category without a matching branch, or a
 * missing one, leaves the view's default text.
 */
package com.cynenix.sharingmsp.screens.empty

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.cynenix.msp.R
import com.cynenix.search.MspCategoryType
import com.cynenix.theme.bottomsheet.emptystate.ThemeBottomSheetEmptyStateView

class EmptyStateFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.msp_empty_state, container, false)
        val bottomSheetEmptyState = view.findViewById<ThemeBottomSheetEmptyStateView>(R.id.bottomSheetEmptyState)
        val args = requireArguments()
        // On API 33 and above it uses the typed getSerializable; older versions use the untyped
        // call with a safe cast, so a value of another type becomes null.
        val categoryType: MspCategoryType? = if (Build.VERSION.SDK_INT >= 33) {
            args.getSerializable(ARG_CATEGORY_TYPE, MspCategoryType::class.java)
        } else {
            args.getSerializable(ARG_CATEGORY_TYPE) as? MspCategoryType
        }

        // Any other category, or null, falls through to the empty branch and keeps the layout's
        // defaults.
        when (categoryType) {
            MspCategoryType.CarSharing -> {
                bottomSheetEmptyState.title = getString(R.string.msp_template_car_sharing_bottom_sheet_empty_state_title)
                bottomSheetEmptyState.description = getString(R.string.msp_template_car_sharing_bottom_sheet_empty_state_text)
            }
            MspCategoryType.BikeSharing -> {
                bottomSheetEmptyState.title = getString(R.string.msp_template_bike_sharing_bottom_sheet_empty_state_title)
                bottomSheetEmptyState.description = getString(R.string.msp_template_bike_sharing_bottom_sheet_empty_state_text)
            }
            MspCategoryType.ScooterSharing -> {
                bottomSheetEmptyState.title = getString(R.string.msp_template_scooter_sharing_bottom_sheet_empty_state_title)
                bottomSheetEmptyState.description = getString(R.string.msp_template_scooter_sharing_bottom_sheet_empty_state_text)
            }
            MspCategoryType.MopedSharing -> {
                // Mopeds use a generic title template with the vehicle name as its argument
                // instead of a fixed string; the description is formatted the same way.
                bottomSheetEmptyState.title = (
                    getString(
                        R.string.msp_bottom_sheet_empty_state_title,
                        getString(R.string.mmp_discovery_startScreen_mopedSharing_bottomSheet_vehicleName)
                    )
                )
                bottomSheetEmptyState.description = (
                    getString(
                        R.string.mmp_discovery_startScreen_mopedSharing_bottomSheet_emptyState_text,
                        getString(R.string.mmp_discovery_startScreen_mopedSharing_bottomSheet_vehicleName)
                    )
                )
            }
            else -> { }
        }

        return view
    }

    companion object {
        /**
         * Shared by newInstance and onCreateView, so both must use this key.
         */
        private const val ARG_CATEGORY_TYPE = "category_type_msp"

        /**
         * Create a new instance of [EmptyStateFragment].
         *
         * @param categoryType The category type to show the empty state for.
         * @return A new instance of fragment [EmptyStateFragment].
         */
        fun newInstance(categoryType: MspCategoryType): EmptyStateFragment {
            // The category goes into the fragment arguments, which Android keeps when it recreates
            // the fragment; requireArguments throws if the fragment was built without them.
            return EmptyStateFragment().apply {
                val args = Bundle(1)
                args.putSerializable(ARG_CATEGORY_TYPE, categoryType)
                arguments = args
            }
        }
    }
}
