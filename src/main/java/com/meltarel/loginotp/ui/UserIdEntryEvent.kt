/*
 * One-off events for the user id entry screen: challenge accepted, show loading, show an error, or
 * request username autofill. The loading and error events carry a loading indicator configuration.
 */
package com.meltarel.loginotp.ui

import com.cynenix.theme.LoadingIndicatorConfiguration

sealed class UserIdEntryEvent {
    object ChallengeAccepted : UserIdEntryEvent()
    data class ShowLoading(val loadingIndicatorConfiguration: LoadingIndicatorConfiguration) :
        UserIdEntryEvent()

    data class ShowError(
        val error: UserIdEntryError,
        val loadingIndicatorConfiguration: LoadingIndicatorConfiguration
    ) : UserIdEntryEvent()

    object RequestAutoFillUsername : UserIdEntryEvent()
}
