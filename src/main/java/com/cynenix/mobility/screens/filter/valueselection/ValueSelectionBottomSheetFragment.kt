/*
 * Shows a bottom sheet that lists one option's selectable values and reports the picked value back
 * through the fragment result API. newInstance puts the option in the arguments, onCreate reads
 * it, and it then drives the title, the root accessibility id and the adapter's list. A click
 * rebuilds the list with only that value selected and shows it. It then posts the updated option
 * as the result, disables the rows and dismisses the sheet after a short delay.
 */
package com.cynenix.mobility.screens.filter.valueselection

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.forEach
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.meltarel.filter.model.FilterItem.ValueSelectionFilterItem
import com.meltarel.filter.model.FilterOption.ValueSelectionOption
import com.cynenix.R
import com.cynenix.databinding.FragmentFilterValueSelectionBinding
import com.cynenix.tools.viewbindingdelegate.viewBinding
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ValueSelectionBottomSheetFragment : BottomSheetDialogFragment() {

    private val binding by viewBinding(FragmentFilterValueSelectionBinding::bind)

    private lateinit var option: ValueSelectionOption
    private lateinit var filterValueSelectionAdapter: FilterValueSelectionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 and later use the typed lookup; older versions read the value untyped and cast
        // it, so a value of the wrong type yields null.
        val argumentOption = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(
                    ARGS_VALUE_OPTION,
                    ValueSelectionOption::class.java
                )
            } else {
                it.getParcelable<Parcelable>(ARGS_VALUE_OPTION) as? ValueSelectionOption
            }
        }
        // Fails fast when the fragment was created without the argument that newInstance sets.
        option = requireNotNull(argumentOption) { "This needs to be passed." }
        setStyle(STYLE_NORMAL, R.style.ThemeTransparentBottomSheetDialog)
        filterValueSelectionAdapter = FilterValueSelectionAdapter(itemClicked)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentFilterValueSelectionBinding.inflate(inflater, container, false)
        binding.root.contentDescription = actionSheetAccessibilityId(option)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = filterValueSelectionAdapter
        binding.title.text = option.displayName.getLocalizedName(Locale.getDefault())
        filterValueSelectionAdapter.submitList(option.selectableItems)
    }

    /**
     * This is set up when the fragment is constructed, so it already exists when onCreate passes
     * it to the adapter. Example: with items A (selected), B and C, clicking C gives A false, B
     * false and C true.
     */
    private val itemClicked: (item: ValueSelectionFilterItem) -> Unit = { selectedItem ->
        val list = option.selectableItems.map {
            it.copy(isSelected = it.id == selectedItem.id)
        }.toList()
        filterValueSelectionAdapter.submitList(list)

        setFragmentResult(ON_VALUE_SELECTION_REQUEST_KEY, bundleOf(ON_VALUE_SELECTION_RESULT_KEY to option.copy(selectableItems = list)))
        // Block further clicks until the sheet is dismissed
        binding.recyclerView.forEach { it.isEnabled = false }
        lifecycleScope.launch {
            // Keeps the sheet open for DELAY ms so the new check mark can be seen; the state-loss
            // variant lets the dismissal go ahead even if state was already saved.
            delay(DELAY)
            dismissAllowingStateLoss()
        }
    }

    companion object {
        private const val DELAY = 500L

        private const val ARGS_VALUE_OPTION = "ARGS_VALUE_OPTION"
        private const val ON_VALUE_SELECTION_REQUEST_KEY = "ON_VALUE_SELECTION_REQUEST_KEY"
        private const val ON_VALUE_SELECTION_RESULT_KEY = "ON_VALUE_SELECTION_RESULT_KEY"

        /**
         * Stores the option under ARGS_VALUE_OPTION, the key that onCreate reads back.
         */
        fun newInstance(option: ValueSelectionOption): ValueSelectionBottomSheetFragment {
            val fragment = ValueSelectionBottomSheetFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(ARGS_VALUE_OPTION, option)
            }
            return fragment
        }
    }
}
