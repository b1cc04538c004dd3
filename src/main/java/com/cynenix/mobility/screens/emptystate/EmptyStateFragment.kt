/*
 * Shows an empty-state screen whose get-started button opens the bottom-navigation activity with a
 * URI set as intent data. The button's visibility follows a login flag from the activity-scoped
 * EmptyStateViewModel, whose observation the fragment starts in onViewCreated. The binding is
 * valid only between onCreateView and onDestroyView.
 */
package com.cynenix.mobility.screens.emptystate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.fragment.app.activityViewModels
import com.cynenix.databinding.FragmentEmptyStateBinding
import com.cynenix.mobility.screens.main.bottomnavigation.BottomNavigationActivity

class EmptyStateFragment : Hilt_EmptyStateFragment() {

    private var _binding: FragmentEmptyStateBinding? = null
    private val binding
        get() = requireNotNull(_binding) {
            "View binding shouldn't be null. This property is only valid between onCreateView and onDestroyView."
        }

    private val viewModel by activityViewModels<EmptyStateViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentEmptyStateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the subscription that fills loginState; without this call the LiveData never gets
        // a value and the button stays visible.
        viewModel.observeLoginState()

        binding.getStarted.setOnClickListener {
            startActivity(BottomNavigationActivity.createIntent(requireContext()).apply {
                data = "//mobility-benefits".toUri()
            })
        }

        viewModel.loginState.observe(viewLifecycleOwner) {
            // A true flag (logged in) sets the button gone, so it also takes no layout space;
            // false shows it again.
            binding.getStarted.isGone = it
        }
    }

    override fun onDestroyView() {
        // Cleared before super so no binding outlives the view it was inflated for.
        _binding = null
        super.onDestroyView()
    }
}
