/*
 * Shows the user's discounts from CouponsViewModel and sends them to the enter-code screen,
 * CouponsEnterActivity, either from the buttons or once from a coupon code passed in the
 * arguments. Each Resource emission from the view model drives the view: LOADING shows the swipe
 * spinner, an empty list after loading shows the empty view, and ERROR shows a toast. The list
 * reloads on every resume and on each swipe.
 */
package com.cynenix.mobility.screens.coupons

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.cynenix.R
import com.cynenix.databinding.FragmentCouponsListBinding
import com.cynenix.theme.requireAppCompatActivity
import com.cynenix.tools.Resource
import com.cynenix.tools.viewbindingdelegate.viewBinding

public class CouponsListFragment : Hilt_CouponsListFragment(R.layout.fragment_coupons_list) {

    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        CouponsAdapter()
    }
    private val viewModel: CouponsViewModel by viewModels()

    private val binding: FragmentCouponsListBinding by viewBinding(FragmentCouponsListBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when the fragment has no arguments or the key is absent; instance only sets the key
        // for a non-null code.
        val couponCode = arguments?.takeIf {
            arguments?.containsKey("coupon_code") == true
        }?.getString("coupon_code")

        // A coupon code passed in the arguments goes straight to the enter screen
        if (arguments?.containsKey("coupon_code") == true) {
            startActivity(
                CouponsEnterActivity.createIntent(
                    requireContext(),
                    couponCode
                )
            )
            // Removing the key keeps a later onViewCreated on the same arguments, such as after a
            // view recreation, from opening the enter screen a second time.
            arguments?.remove("coupon_code")
        }

        binding.coupons.adapter = adapter
        binding.enterCodeButton.setOnClickListener {
            redeemVoucher()
        }
        binding.emptyView.setPrimaryButtonClickListener {
            redeemVoucher()
        }

        binding.swipe.setOnRefreshListener {
            viewModel.refresh()
        }
        binding.toolbar.setupToolbar(requireAppCompatActivity())

        // Tied to the view lifecycle, so the binding is only touched while the view exists.
        viewModel.coupons.observe(viewLifecycleOwner) { resource ->
            binding.swipe.isRefreshing = resource.status == Resource.Status.LOADING
            val data = resource.data
            val coupons = data?.discounts
            adapter.submitList(coupons)
            // An empty list counts as empty only once loading ends, so no empty view shows while
            // data is on its way. LOADING with null data gives false and keeps the list shown,
            // while SUCCESS with no discounts gives true. ERROR with earlier data kept by the view
            // model leaves the list visible and still shows the toast.
            val isEmptyList = coupons.isNullOrEmpty() && resource.status != Resource.Status.LOADING
            binding.emptyViewContainer.visibility =
                if (isEmptyList) View.VISIBLE else View.GONE
            binding.coupons.visibility =
                if (!isEmptyList) View.VISIBLE else View.GONE
            binding.buttonContainer.visibility =
                if (!isEmptyList) View.VISIBLE else View.GONE
            // Rebound on every emission so the terms link uses the latest loaded data; a missing
            // link opens nothing.
            adapter.setInfoClickListener {
                data?.links?.terms?.let { launchUrl(Uri.parse(it)) }
            }
            // Shown on every ERROR emission, including one that still carries older data.
            if (resource.status == Resource.Status.ERROR) {
                Toast.makeText(
                    activity,
                    getString(R.string.coupons_unknown_error),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun redeemVoucher() {
        startActivity(CouponsEnterActivity.createIntent(requireContext()))
    }

    /**
     * Opens the link in a Custom Tab that slides up on entry and fades and slides down on exit.
     */
    private fun launchUrl(url: Uri) {
        CustomTabsIntent.Builder()
            .setShowTitle(true)
            .setStartAnimations(
                requireContext(),
                R.anim.commons_anim_slide_in_up,
                R.anim.commons_anim_stay
            )
            .setExitAnimations(
                requireContext(),
                R.anim.commons_anim_fade_in,
                R.anim.commons_anim_slide_out_down
            )
            .build()
            .launchUrl(requireContext(), url)
    }

    override fun onResume() {
        super.onResume()
        // Also runs when the user returns from the enter screen, so a redeemed coupon shows up in
        // the list.
        viewModel.refresh()
    }

    public companion object {
        public fun instance(code: String?): CouponsListFragment =
            CouponsListFragment().also {
                if (code != null) {
                    it.arguments = bundleOf("coupon_code" to code)
                }
            }
    }
}
