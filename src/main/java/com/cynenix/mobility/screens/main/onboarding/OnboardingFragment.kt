/*
 * Shows the injected pages in a ViewPager with a dot indicator, a parallax transformer and an
 * optional go button. With auto-scroll on, a Timer fires every four seconds on its own thread.
 * Each tick posts to the UI thread to move one page forward or, on the last page, to finish. A
 * touch on the pager or destroying the view cancels the timer. Finishing goes to whichever of
 * context, activity or parent fragment implements OnboardingListener.
 */
package com.cynenix.mobility.screens.main.onboarding

import android.os.Bundle
import android.view.View
import com.google.android.material.tabs.TabLayoutMediator
import com.cynenix.R
import com.cynenix.databinding.FragmentOnboardingBinding
import com.cynenix.tools.doOnSingleClick
import com.cynenix.tools.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

@AndroidEntryPoint
class OnboardingFragment : Hilt_OnboardingFragment(R.layout.fragment_onboarding) {

    private val adapter: OnboardingPageAdapter by lazy { OnboardingPageAdapter() }
    private val binding: FragmentOnboardingBinding by viewBinding(FragmentOnboardingBinding::bind)
    private var tabLayoutMediator: TabLayoutMediator? = null

    @Inject
    lateinit var onboardingData: OnboardingData

    private val timer = Timer()
    // Advances to the next page, or finishes the onboarding after the last one
    private val timerTask = object : TimerTask() {
        override fun run() {
            // If the fragment is detached, activity is null and the tick does nothing.
            activity?.runOnUiThread {
                // With 3 pages, items 0 and 1 advance; at item 2 the check is 2 < 2, so onboarding
                // finishes. With no adapter the limit is -1 and it finishes at once.
                if (binding.viewPagerOnboarding.currentItem < (binding.viewPagerOnboarding.adapter?.itemCount ?: 0) - 1) {
                    binding.viewPagerOnboarding.setCurrentItem(binding.viewPagerOnboarding.currentItem + 1, true)
                } else runCatching { getOnboardingListener().onFinish() }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is submitted before the adapter is attached, so the pager gets its items on
        // first layout.
        adapter.submitList(onboardingData.pages)
        binding.viewPagerOnboarding.adapter = adapter
        binding.viewPagerOnboarding.setPageTransformer(OnboardingParallaxPageTransformer())
        // The empty configurator leaves the tabs without text, so they serve only as page dots.
        tabLayoutMediator = TabLayoutMediator(binding.tabLayoutOnboarding, binding.viewPagerOnboarding) { _, _ -> }.apply { attach() }
        binding.goButton.apply {
            visibility = if (onboardingData.showButton) View.VISIBLE else View.GONE
            // runCatching swallows the exception thrown when no listener is found, so the tap then
            // does nothing.
            doOnSingleClick { runCatching { getOnboardingListener().onFinish() } }
        }
        binding.tabLayoutOnboarding.apply {
            // Hidden only for exactly one page; an empty list still shows it.
            visibility = if (onboardingData.pages.size != 1) View.VISIBLE else View.GONE
        }
        if (onboardingData.autoScroll) {
            // The first advance comes after 4 s, then one every 4 s.
            timer.scheduleAtFixedRate(timerTask, 4000L, 4000L)
            // Any touch on the pager stops the auto-scrolling
            binding.viewPagerOnboarding.getChildAt(0).setOnTouchListener { v, _ ->
                v.performClick()
                timer.cancel()
                // Returning false lets the pager still handle the touch, so manual swiping keeps
                // working.
                return@setOnTouchListener false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops further ticks from reaching the binding after the view is gone.
        timer.cancel()
    }

    /**
     * Checked in this order; the hosting OnboardingActivity matches on context.
     */
    private fun getOnboardingListener(): OnboardingListener = when {
        context is OnboardingListener -> context as OnboardingListener
        activity is OnboardingListener -> activity as OnboardingListener
        parentFragment is OnboardingListener -> parentFragment as OnboardingListener
        else -> throw IllegalStateException(
            "The Activity or the ParentFragment using this fragment must implement the " +
                OnboardingListener::class.java.simpleName + " interface"
        )
    }

    companion object
}
