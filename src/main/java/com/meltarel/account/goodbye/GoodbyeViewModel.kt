/*
 * Drives the goodbye screen. On creation it fetches the privacy-policy URL and posts it as view
 * data. When the screen reports the message shown, it clears the installation key-value store and
 * logs the user out. The fetch and logout run in viewModelScope, so they are cancelled when the
 * view model is cleared.
 */
package com.meltarel.account.goodbye

import android.annotation.SuppressLint
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import android.app.Application
import androidx.lifecycle.viewModelScope
import com.meltarel.account.usecase.AccountUrlUseCase
import com.cynenix.keyvaluestore.KeyValueStore
import com.cynenix.shortcuts.Shortcuts
import com.cynenix.tools.LiveDataViewModel
import com.cynenix.user.LoginManager
import com.cynenix.user.UserSdk
import kotlinx.coroutines.launch
import com.cynenix.injection.qualifiers.KeyValueStoreInstallationId

@HiltViewModel
class GoodbyeViewModel @Inject constructor(
    application: Application,
    private val urlUseCase: AccountUrlUseCase,
    private val userSdk: UserSdk,
    private val loginManager: LoginManager,
    private val shortcuts: Shortcuts,
    @KeyValueStoreInstallationId private val installationKeyValueStore: KeyValueStore
) : LiveDataViewModel<GoodbyeViewData, GoodbyeEvents>(application) {

    /**
     * Running in init means one fetch per view model, not per fragment view. Recreated views still
     * get the URL, because LiveData re-delivers its last value to new observers.
     */
    init {
        fetchNeededUrls()
    }

    override fun send(event: GoodbyeEvents) {
        if (event is GoodbyeEvents.GoodbyeMessageShown) {
            // The store clear starts before the logout coroutine, but neither waits for the other.
            clearInstallationId()
            makeUserSignedOut()
        }
    }

    @SuppressLint("CheckResult")
    private fun clearInstallationId() {
        // The clear is subscribed with no success or error handlers, so its outcome is ignored.
        installationKeyValueStore.clear().subscribe()
    }

    @SuppressLint("CheckResult")
    private fun makeUserSignedOut() {
        viewModelScope.launch {
            // Only a logged-in user is logged out, and shortcut removal follows logout in the same
            // coroutine.
            if (loginManager.isLoggedIn()) {
                userSdk.logout()
                shortcuts.removeShortcutsDuringLogout()
            }
        }
    }

    private fun fetchNeededUrls() {
        viewModelScope.launch {
            // Setting liveData.value directly works because viewModelScope resumes on the main
            // thread. A null URL passes through unchanged.
            liveData.value = GoodbyeViewData.UpdateDescriptionText(
                urlUseCase.getPrivacyPolicyUrl()
            )
        }
    }

}
