/*
 * Binds the load-more row at the top or bottom of the connections list. It forwards taps on the
 * normal and retry buttons to OnTripListener.onLoadMoreTrips, passing the row's direction. It maps
 * LoadMoreBtnState to the widget's ERROR, LOADING or NORMAL state and picks the label from the
 * direction and the arrive/depart wording. Each bind adds two click subscriptions to one
 * CompositeDisposable, and they build up until dispose() clears them.
 */
package com.cynenix.publictransport.screens.trip.connections.publictransport

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LifecycleOwner
import com.jakewharton.rxbinding3.view.clicks
import com.cynenix.publictransport.R
import com.cynenix.theme.getString
import com.cynenix.theme.widget.ThemeLoadMoreListItem
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
class LoadLaterTripsViewHolder(view: View, lifecycleOwner: LifecycleOwner) : ConnectionsViewHolder(view) {
    private var disposable = CompositeDisposable()
    private val themeLoadMoreListItem: ThemeLoadMoreListItem

    init {
        // The widget is looked up once per holder and reused across every later bind.
        themeLoadMoreListItem = itemView.findViewById<ThemeLoadMoreListItem>(R.id.loadMoreView).apply {
            bindProgressButtons(lifecycleOwner)
        }
    }

    override fun bind(connectionAdapterViewModel: ConnectionAdapterViewModel, listener: OnTripListener) {
        // The cast throws ClassCastException for any other ConnectionAdapterViewModel, and after
        // it the smart cast exposes loadMoreBtnState and textType.
        connectionAdapterViewModel as LoadMoreTripsViewModel
        // throttleFirst lets only the first click through in each one-second window, so two taps
        // 300 ms apart trigger one request.
        disposable.add(themeLoadMoreListItem.loadMoreBtn.clicks().throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    listener.onLoadMoreTrips(connectionAdapterViewModel.loadMoreBtnState.loadMoreType)
                })

        disposable.add(themeLoadMoreListItem.loadMoreRetryBtn.clicks().throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    listener.onLoadMoreTrips(connectionAdapterViewModel.loadMoreBtnState.loadMoreType)
                })

        // Error is checked before loading, so isLoading=true with a non-null error still yields
        // ERROR.
        val state = when {
            connectionAdapterViewModel.loadMoreBtnState.error != null -> {
                ThemeLoadMoreListItem.State.ERROR
            }
            connectionAdapterViewModel.loadMoreBtnState.isLoading -> {
                ThemeLoadMoreListItem.State.LOADING
            }
            else -> {
                ThemeLoadMoreListItem.State.NORMAL
            }
        }
        when (connectionAdapterViewModel.loadMoreBtnState.loadMoreType) {
            LoadMoreType.EARLIER -> {
                var textId = R.string.mmp_search_searchResults_resultsList_loadMore_earlier
                // ARRIVE wording swaps in the arrive-by label, and every other text type keeps the
                // default earlier label.
                if (connectionAdapterViewModel.textType == LoadMoreTextType.ARRIVE) {
                    textId = R.string.mmp_search_searchResults_resultsList_loadMore_arriveByEarlier
                }

                themeLoadMoreListItem.state = state
                themeLoadMoreListItem.buttonText = itemView.context.getString(textId)

                // A failure also sets the no-more-connections message that the widget shows
                // alongside its error state.
                if (connectionAdapterViewModel.loadMoreBtnState.error != null) {
                    themeLoadMoreListItem.errorText = themeLoadMoreListItem.getString(R.string.mmp_search_searchResults_errorMessage_noMorePTConnections)
                    themeLoadMoreListItem.state = ThemeLoadMoreListItem.State.ERROR
                }
            }
            LoadMoreType.LATER -> {
                themeLoadMoreListItem.state = state
                if (connectionAdapterViewModel.loadMoreBtnState.error != null) {
                    themeLoadMoreListItem.errorText = themeLoadMoreListItem.getString(R.string.mmp_search_searchResults_errorMessage_noMorePTConnections)
                    themeLoadMoreListItem.state = ThemeLoadMoreListItem.State.ERROR
                }

                var textId = R.string.mmp_search_searchResults_resultsList_loadMore_later
                if (connectionAdapterViewModel.textType == LoadMoreTextType.ARRIVE) {
                    textId = R.string.mmp_search_searchResults_resultsList_loadMore_arriveByLater
                }

                themeLoadMoreListItem.buttonText = itemView.context.getString(textId)
            }
        }
    }

    /**
     * clear() disposes the held subscriptions but leaves the container usable, so the next bind
     * can add new ones, which dispose() on the container would not allow.
     */
    override fun dispose() {
        disposable.clear()
    }
}
