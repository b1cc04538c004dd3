package com.meltarel.ticketing.screens.ticket.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.meltarel.ticketing.model.Ticket

class TicketViewPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val tickets: List<Ticket>
) : FragmentStateAdapter(fragmentActivity) {

    /**
     * Each page is built from the ticket at the same index, so the list order sets the page order.
     */
    override fun createFragment(position: Int): Fragment {
        return resolveDetailFragment(tickets[position])
    }

    private fun resolveDetailFragment(ticket: Ticket): Fragment {
        // The renderer string decides which fragment shows the ticket; only "rentero" uses the
        // external renderer.
        return when (ticket.data.renderer) {
            "pre-rendered-html" -> HtmlTicketDetailFragment.newInstance(ticket)
            "rentero" -> ExternalTicketDetailFragment.newInstance(ticket)
            // Setting pre-rendered-html as default for any other or missing renderer.
            else -> HtmlTicketDetailFragment.newInstance(ticket)
        }
    }

    override fun getItemCount(): Int {
        return tickets.size
    }
}
