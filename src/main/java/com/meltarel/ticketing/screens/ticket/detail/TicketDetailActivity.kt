/*
 * Shows the tickets from TicketDetailViewModel in a pager, one page per ticket. The title reads
 * "n/m" and is updated on each page change. processIntentData runs from both onCreate and
 * onNewIntent. It reads the origin extra, defaulting to Other, and swaps in a fresh observer on
 * the ticket LiveData. Each emission hides the loader, rebuilds the toolbar and pager, and then
 * reports tracking with the current origin. Swiping is disabled, so back steps one page at a time
 * and finishes the activity only from the first page.
 */
package com.meltarel.ticketing.screens.ticket.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.VisibleForTesting
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.meltarel.ticketing.model.Ticket
import com.meltarel.ticketing.notification.NotificationHandler
import com.meltarel.ticketing.notification.clearNotification
import com.cynenix.apprating.AppRating
import com.cynenix.msp.Navigator
import com.cynenix.theme.extensions.gone
import com.cynenix.theme.widget.ThemeToolbar
import com.cynenix.ticketing.R
import com.cynenix.ticketing.databinding.TicketingActivityTicketDetailBinding
import com.cynenix.tools.getThemeColor
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class TicketDetailActivity : Hilt_TicketDetailActivity(), BookingTokenHandler {

    @Inject
    lateinit var appRating: AppRating

    @Inject
    lateinit var notificationHandler: NotificationHandler

    @Inject
    lateinit var navigator: Navigator

    companion object {
        /**
         * Writes the "origin_screen" extra that processIntentData reads back, so both keys must
         * stay identical.
         */
        fun createIntent(
            context: Context,
            origin: TicketDetailsOrigin,
        ): Intent {
            return Intent(context, TicketDetailActivity::class.java).apply {
                putExtra("origin_screen", origin)
            }
        }
    }

    private val viewModel: TicketDetailViewModel by viewModels()

    /**
     * Not synchronized, which relies on the binding being touched only on the main thread; it is
     * first inflated by setContentView in onCreate.
     */
    private val binding: TicketingActivityTicketDetailBinding by lazy(LazyThreadSafetyMode.NONE) {
        TicketingActivityTicketDetailBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in processIntentData before the observer can fire; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var origin: TicketDetailsOrigin

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Positions are zero-based, so page 0 shows as 1. Before an adapter is set, the
                // count falls back to 0.
                supportActionBar?.title = getTitle(position + 1, binding.viewPager.adapter?.itemCount ?: 0)
            }
        })
        processIntentData(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        processIntentData(intent)
    }

    private fun processIntentData(intent: Intent?) {
        // A null intent aborts with an exception instead of falling back to a default origin.
        if (intent == null) {
            throw IllegalStateException("Please use the ${TicketDetailActivity::class.java.simpleName}.createIntent - method to start this activity!")
        }
        // A missing extra, or one of another type, fails the safe cast and yields Other.
        origin = intent.getParcelableExtra<Parcelable>("origin_screen") as? TicketDetailsOrigin
            ?: TicketDetailsOrigin.Other
        // Only the Notification origin passes true; every other origin reports false.
        notificationHandler.ticketNotificationClicked(isClicked = origin == TicketDetailsOrigin.Notification)
        // Earlier observers are removed first, so the setup below runs once per emission.
        viewModel.ticketsLiveData().removeObservers(this)
        viewModel.ticketsLiveData().observe(this) { tickets ->
            tickets.firstOrNull()?.run {
                // Clears the notification for the first ticket, using the hash of its id and the
                // id itself. An empty list skips this step.
                clearNotification(id.hashCode(), id)
            }
            binding.loader.visibility = View.GONE
            setupToolbar(tickets)
            setupViewPager(tickets)
            // Runs after the LiveData value is set, so the view model's tracking sees this same
            // list.
            viewModel.trackBookingsDetails(origin = origin)
        }
    }

    override fun clearBookingToken(token: String) {
        viewModel.clearBookingToken(token)
    }

    private fun setupToolbar(tickets: List<Ticket>) {
        val toolbar: ThemeToolbar = findViewById(R.id.toolbar)
        // Starts at "1 of n"; the page change callback updates the title as pages are selected.
        toolbar.title = getTitle(1, tickets.size)
        toolbar.setupToolbar(this)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // Swaps the up indicator for a close icon tinted with the action bar's primary text color.
        // If the drawable cannot be created, the default indicator stays.
        supportActionBar?.let { supportActionBar ->
            val closeIcon = VectorDrawableCompat.create(
                resources,
                R.drawable.theme_ic_close,
                null,
            )
            closeIcon?.run {
                setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        getThemeColor(
                            supportActionBar.themedContext,
                            android.R.attr.textColorPrimary,
                        ),
                        BlendModeCompat.SRC_ATOP,
                    ),
                )
                supportActionBar.setHomeAsUpIndicator(this)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clears everything super just saved, so a recreated activity receives an empty bundle.
        outState.clear()
    }

    private fun setupViewPager(tickets: List<Ticket>) {
        // Each emission builds a new adapter that replaces the previous one.
        val viewPagerAdapter = TicketViewPagerAdapter(this, tickets)
        binding.viewPager.adapter = viewPagerAdapter
        // Pages change only from code, such as onBackPressed or programmatic selection.
        binding.viewPager.isUserInputEnabled = false

        // The empty configurator leaves tabs unlabeled; the mediator must attach after the adapter
        // is set.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ ->
        }.attach()

        if (tickets.size == 1) binding.tabLayout.gone()
    }

    @VisibleForTesting
    internal fun getTitle(currentPosition: Int, maxItems: Int) = if (maxItems == 1) {
        getString(R.string.publictransport_ticket_show_title)
    } else {
        String.format("${getString(R.string.publictransport_ticket_show_title)} %d/%d", currentPosition, maxItems)
    }

    override fun onBackPressed() {
        val currentPosition = binding.viewPager.currentItem
        if (currentPosition == 0) {
            finish()
        } else {
            binding.viewPager.currentItem = currentPosition - 1
        }
    }
}
