/*
 * Closed set of dialog actions, where each object carries the fixed text that the partner-app
 * dialog event reports.
 */
package com.meltarel.ticketing.usecase

sealed class MultiTicketUseCaseTrackableAction(val actionText: String) {
    object Cancel : MultiTicketUseCaseTrackableAction(actionText = "cancel")
    /**
     * Groups both link-following actions.
     */
    sealed class OpenLink(action: String) : MultiTicketUseCaseTrackableAction(
        actionText = action
    ) {
        object FollowLinkToStore : OpenLink(action = "follow link to store")
        object FollowLinkToApp : OpenLink(action = "follow deeplink to app")
    }
}
