/*
 * Puts an optionally injected footer view into a frame container of a trip detail row. Clicks on
 * that view pass the injection's activity action to onClickListener. Without an injection, bind()
 * leaves the row untouched.
 */
package com.cynenix.publictransport.screens.trip.detail.viewholder

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.meltarel.viewinjection.InjectedViewWithAction
import com.cynenix.publictransport.R
import com.cynenix.publictransport.screens.trip.models.ui.TripUI
import timber.log.Timber

/**
 * Bind an [InjectedViewWithAction] in the view holder's [container].
 */
internal class TransitFooterRouteSubscriptionDetailViewHolder(
    itemView: View,
    private val injectedViewWithAction: InjectedViewWithAction?,
    private val onClickListener: ((Pair<FragmentActivity, TripUI>) -> Unit) -> Unit,
) : RecyclerView.ViewHolder(itemView) {

    private val container = itemView.findViewById<FrameLayout>(R.id.layout_route_details_injected_view_container)

    fun bind() {
        injectedViewWithAction?.let { viewWithAction ->
            container.run {
                // Clearing first stops repeated binds of a recycled holder from stacking views.
                removeAllViews()
                // The view is built with the container's context. If the provider is missing or
                // returns null, the container stays empty and a warning is logged.
                viewWithAction.viewProvider?.invoke(context)?.let { view ->
                    addView(view)
                    view.setOnClickListener {
                        onClickListener(viewWithAction.activityAction!!)
                    }
                } ?: Timber.w("Injected view should not be null")
            }
        }
    }
}
