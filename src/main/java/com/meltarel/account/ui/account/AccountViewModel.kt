/*
 * Holds the account screen's sign-in state and builds its list of rows from that state. Each
 * emission from the login state or the user info changes calls refresh, which turns the active
 * login method and the login flag into a SignInState. The rows property switchMaps over that
 * state, so every new state rebuilds the list through provideAccountRows. Logout and the tracking
 * calls run in viewModelScope.
 */
package com.meltarel.account.ui.account

import androidx.lifecycle.LiveData
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.meltarel.login.LoginMethodProvider
import com.cynenix.conf.izanami.featureflags.FeatureFlagsService
import com.cynenix.eventtracking.Event
import com.cynenix.network.Version
import com.cynenix.shortcuts.Shortcuts
import com.cynenix.tools.DisposableViewModel
import com.cynenix.tools.ResourceProvider
import com.cynenix.user.LoginManager
import com.cynenix.user.UserManager
import com.cynenix.user.UserSdk

import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitSingleOrNull

import timber.log.Timber

@HiltViewModel
class AccountViewModel @Inject constructor(
    private val userSdk: UserSdk,
    private val userManager: UserManager,
    private val loginManager: LoginManager,
    private val shortcuts: Shortcuts,
    private val accountItems: Set<@JvmSuppressWildcards AccountNavigationItem>,
    private val version: Version,
    private val featureFlagsService: FeatureFlagsService,
    private val accountAnalyticsUseCase: AccountAnalyticsUseCase,
    private val loginMethodProvider: LoginMethodProvider,
    private val resourceProvider: ResourceProvider,
) : DisposableViewModel() {
    /**
     * Starts as NotAvailable, so no sign-in options show until the first refresh finishes. It is
     * declared above the init block because property initializers and init blocks run in order,
     * and the collector started there can call refresh, which writes this field.
     */
    private val _signInState =
            MutableLiveData<SignInState>(SignInState.NotAvailable)

    internal val signInState: LiveData<SignInState>
        get() = _signInState

    init {
        // Re-evaluate the sign-in state whenever the login state or the user info changes
        viewModelScope.launch {
            // Emissions are only used as triggers; their values are ignored.
            merge(loginManager.loginState, userManager.userInfoChanges).collect {
                refresh()
            }
        }
    }

    fun refresh() {
        viewModelScope.launch {
            // Any failure, whether fetching the method or reading the user, is caught here and
            // shown as NotAvailable.
            runCatching {
                val activeLoginMethod = loginMethodProvider.retrieveActiveLoginMethod().awaitSingleOrNull()
                val isLoggedIn = loginManager.isLoggedIn()
                // Branch order matters. A missing login method gives NotAvailable even when
                // isLoggedIn is true.
                when {
                    activeLoginMethod == null -> SignInState.NotAvailable
                    // Uses the method stored with the user info if there is one, otherwise the
                    // active method's identifier.
                    isLoggedIn -> SignInState.SignedIn(
                            userManager.userInfo,
                            userManager.userInfoLoginMethod ?: activeLoginMethod.identifier
                    )
                    else -> SignInState.NotSignedIn(activeLoginMethod)
                }
            }.onSuccess {
                _signInState.value = it
            }.onFailure {
                _signInState.value = SignInState.NotAvailable
            }
        }
    }

    internal val rows: LiveData<List<AccountRowModel>> =
        signInState.switchMap {
            // Both flags are false for NotAvailable, so that state shows neither the signed-in
            // rows nor login/register.
            liveData {
                emit(
                        provideAccountRows(
                                accountItems = accountItems,
                                isReleaseBuild = version.isReleaseBuild(),
                                isVordefinierteLosungenEnabled = it is SignInState.SignedIn,
                                featureFlagsService = featureFlagsService,
                                isLoginRegisterEnabled = it is SignInState.NotSignedIn,
                                signInButtonText = (it as? SignInState.NotSignedIn)?.availableLoginMethod?.signInButtonText?.let {
                                    // A string resource id is resolved to text. The value is null
                                    // unless the state is NotSignedIn and the method has button
                                    // text.
                                    stringId -> resourceProvider.getString(stringId)
                                }
                        )
                )
            }
        }

    fun login() = loginManager.startLogin()

    fun logout() {
        viewModelScope.launch {
            // A failed logout call is logged and swallowed, so loggedOut still runs.
            try {
                userSdk.logout()
            } catch (e: Exception) {
                Timber.e(e)
            }
            loggedOut()
        }
    }

    /**
     * Reads loginManager directly, so it can differ from signInState until a refresh completes.
     */
    fun isLoggedIn() = loginManager.isLoggedIn()

    fun trackRowClick(event: Event<Any>) {
        accountAnalyticsUseCase.trackEvent(event)
    }

    fun trackSignInClick() {
        viewModelScope.launch {
            // Resolves the active login method again on each click and passes null when there is
            // none.
            accountAnalyticsUseCase.trackSignInEvent(loginMethodProvider.retrieveActiveLoginMethod().awaitSingleOrNull())
        }
    }

    fun trackSignOutClick() {
        viewModelScope.launch {
            accountAnalyticsUseCase.trackSignOutEvent(loginMethodProvider.retrieveActiveLoginMethod().awaitSingleOrNull())
        }
    }

    fun trackRegisterClick() {
        viewModelScope.launch {
            accountAnalyticsUseCase.trackRegisterClick(loginMethodProvider.retrieveActiveLoginMethod().awaitSingleOrNull())
        }
    }

    private fun loggedOut() {
        shortcuts.removeShortcutsDuringLogout()
    }
}
