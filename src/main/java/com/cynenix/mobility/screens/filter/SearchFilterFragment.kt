/*
 * Shows the search filter groups for one Origin as a scrollable list. Filter item clicks go to
 * SearchFilterViewModel as Actions values, and the list is redrawn from the States it emits. On
 * view creation the fragment reads the Origin from arguments, sends OnAttach and starts observing
 * states. UpdateSearchFilter refreshes a ConcatAdapter made of one SearchFilterAdapter plus one
 * SharedMobilityAdapter per shared mobility group, while OpenSelectionSheet opens a bottom sheet
 * and waits for its fragment result. On view destruction the fragment sends OnExit, notifies the
 * optional listener and slides the activity's bottom navigation back in.
 */
package com.cynenix.mobility.screens.filter

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import com.meltarel.filter.model.FilterOption
import com.cynenix.R
import com.cynenix.databinding.FragmentSearchFilterBinding
import com.cynenix.mobility.screens.filter.adapter.SearchFilterAdapter
import com.cynenix.mobility.screens.filter.adapter.SharedMobilityAdapter
import com.cynenix.mobility.screens.filter.usecase.Origin
import com.cynenix.mobility.screens.filter.valueselection.ValueSelectionBottomSheetFragment
import com.cynenix.theme.widget.ThemeBottomNavigation
import com.cynenix.tools.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
internal class SearchFilterFragment : Hilt_SearchFilterFragment(R.layout.fragment_search_filter) {
    internal val viewModel: SearchFilterViewModel by viewModels()

    private val binding: FragmentSearchFilterBinding by viewBinding(
        FragmentSearchFilterBinding::bind
    )
    /**
     * Kept as a field so SharedMobilityAdapter instances added by earlier updates can be found
     * again by groupId in updateSearchFilter.
     */
    private val filterListAdapter = ConcatAdapter()
    /**
     * Set through setSearchFilterFragmentResultListener and called on each onDestroyView; while
     * null, nothing is told.
     */
    private var listener: SearchFilterFragmentResultListener? = null
    /**
     * The three callbacks turn modality, bike carriage and value selection clicks into their
     * matching Actions.
     */
    private val searchFilterAdapter by lazy {
        SearchFilterAdapter(
            { item -> viewModel.onAction(Actions.OnModalityFilterItemClicked(item)) },
            { bikeCarriageGroup ->
                viewModel.onAction(Actions.OnBikeCarriageItemClicked(bikeCarriageGroup))
            }
        ) { valueSelectionGroup ->
            viewModel.onAction(Actions.OnValueSelectionGroupClicked(valueSelectionGroup))
        }
    }

    companion object {
        private const val EXTRA_FILTER_DATA_ORIGIN = "EXTRA_FILTER_DATA_ORIGIN"

        /**
         * Creates an instance of [SearchFilterFragment] for the given [Origin] data source.
         */
        fun newInstance(origin: Origin): SearchFilterFragment {
            // The Origin is stored as a Parcelable in arguments, so it is still there after the
            // fragment is recreated.
            return SearchFilterFragment().apply {
                arguments = bundleOf(
                    EXTRA_FILTER_DATA_ORIGIN to origin
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With true, the bottom navigation slides down by its own height and is then set GONE.
        hideBottomNavigationView(true)

        binding.appbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // requireNotNull throws if arguments are missing or the stored value is not an Origin.
        val filterDataOrigin = requireNotNull(arguments?.let {
            // Android 13 added the typed getParcelable; older versions use the untyped call plus a
            // safe cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(
                    EXTRA_FILTER_DATA_ORIGIN,
                    Origin::class.java
                )
            } else {
                it.getParcelable<Parcelable>(EXTRA_FILTER_DATA_ORIGIN) as? Origin
            }
        })

        // Sent before states are observed, so the view model has the Origin before the first state
        // arrives.
        viewModel.onAction(Actions.OnAttach(filterDataOrigin))

        filterListAdapter.addAdapter(searchFilterAdapter)
        binding.filterSettingsRecyclerview.apply {
            adapter = filterListAdapter
            itemAnimator = null
        }

        // Bound to viewLifecycleOwner, so states stop arriving once the view is destroyed.
        viewModel.states().observe(viewLifecycleOwner, ::showFilterSettings)
    }

    fun setSearchFilterFragmentResultListener(
        listener: SearchFilterFragmentResultListener
    ) {
        this.listener = listener
    }

    override fun onDestroyView() {
        hideBottomNavigationView(false)
        // OnExit and the listener call both happen before the base class tears down the view.
        viewModel.onAction(Actions.OnExit)
        listener?.onSearchFilterFragmentResult()
        super.onDestroyView()
    }

    private fun showFilterSettings(state: States) {
        if (state is States.UpdateSearchFilter) {
            updateSearchFilter(state.searchFilterSettings)
        } else if (state is States.OpenSelectionSheet) {
            // The setFragmentResultListener extension registers on parentFragmentManager, the same
            // manager the sheet is shown in. Any result without a ValueSelectionOption under the
            // result key is ignored.
            setFragmentResultListener("ON_VALUE_SELECTION_REQUEST_KEY") { _, bundle ->
                val option = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(
                        "ON_VALUE_SELECTION_RESULT_KEY",
                        FilterOption.ValueSelectionOption::class.java
                    )
                } else {
                    bundle.getParcelable<Parcelable>("ON_VALUE_SELECTION_RESULT_KEY") as? FilterOption.ValueSelectionOption
                }
                option?.let {
                    viewModel.onAction(Actions.OnValueSelectionSelected(it))
                }
            }
            ValueSelectionBottomSheetFragment.newInstance(state.valueSelectionOption)
                .show(parentFragmentManager, null)
        }
    }

    private fun updateSearchFilter(filterSettingsGroups: List<FilterOption>) {
        // Calls updateFilterSettingsGroupDisplayName with the context on the modality options
        // before they are submitted.
        filterSettingsGroups.filterIsInstance<FilterOption.ModalityFilterOption>()
            .run { updateFilterSettingsGroupDisplayName(requireContext()) }

        // Order is fixed by type, not by input order: with input [ValueSelection A, Modality B], B
        // is shown above A. Shared mobility options are left out here and get adapters of their
        // own below.
        val searchFilterGroupList = buildList {
            addAll(filterSettingsGroups.filterIsInstance<FilterOption.ModalityFilterOption>())
            addAll(filterSettingsGroups.filterIsInstance<FilterOption.BikeCarriageFilterOption>())
            addAll(filterSettingsGroups.filterIsInstance<FilterOption.ValueSelectionOption>())
        }
        searchFilterAdapter.submitList(searchFilterGroupList)

        // Reuse the adapter already added for a shared mobility group, otherwise append a new one
        val currentSharedMobilityAdapters = filterListAdapter.adapters.filterIsInstance<SharedMobilityAdapter>()
        val carSharingGroups = filterSettingsGroups.filterIsInstance<FilterOption.SharedMobilityFilterOption>()
        carSharingGroups.forEach { carSharingFilterGroup ->
            val carSharingAdapter = currentSharedMobilityAdapters.find {
                it.groupId == carSharingFilterGroup.settingsGroupID
            }
            if (carSharingAdapter != null) {
                carSharingAdapter.submitList(carSharingFilterGroup.mobilityFilterItems)
            } else {
                val adapter = SharedMobilityAdapter(
                    { item ->
                        viewModel.onAction(
                            Actions.OnSharedMobilityItemClicked(
                                item
                            )
                        )
                    },
                    carSharingFilterGroup.settingsGroupID
                )
                adapter.submitList(carSharingFilterGroup.mobilityFilterItems)
                filterListAdapter.addAdapter(adapter)
            }
        }
    }

    private fun hideBottomNavigationView(isHide: Boolean) {
        // Does nothing while the fragment is detached from an activity.
        activity?.let { activity ->
            activity.findViewById<ThemeBottomNavigation>(R.id.bottomNavigation).run {
                // The slide lasts 300 ms. When showing, VISIBLE is set at the start so the slide
                // can be seen; when hiding, GONE is set only at the end, after the view has slid
                // off.
                animate()
                    .translationY(if (isHide) height.toFloat() else 0f)
                    .setDuration(300)
                    .withStartAction {
                        if (!isHide) {
                            visibility = View.VISIBLE
                        }
                    }
                    .withEndAction {
                        if (isHide) {
                            visibility = View.GONE
                        }
                    }
            }
        }
    }
}
