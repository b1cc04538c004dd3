/*
 * Drives the splash screen's startup checks. Construction launches two independent coroutines on
 * viewModelScope: one fetches feature flags and then configuration, the other resolves the user's
 * consent state. Each coroutine writes its own MutableStateFlow, and callers observe these
 * read-only through consentState() and featureFlags(). Consent resolves to Deleted for a deleted
 * account, or to Accepted when the consent manager needs no update; otherwise it stays Ongoing
 * until the manager's close callback reports Accepted, Denied or an error.
 * onboardingAlreadyShown() stands apart and combines a stored flag with a feature flag.
 */
package com.cynenix.mobility.screens.main.splash

import com.cynenix.injection.qualifiers.KeyValueStoreApplication
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import com.meltarel.integration.consentmanager.ConsentManager
import com.meltarel.integration.consentmanager.ConsentViewListener
import com.cynenix.conf.izanami.configuration.ConfigurationService
import com.cynenix.conf.izanami.featureflags.FeatureFlagsService
import com.cynenix.keyvaluestore.KeyValueStore
import com.cynenix.tools.DisposableViewModel
import com.cynenix.tools.Resource
import com.cynenix.user.UserSdk
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class SplashViewModel @Inject constructor(
    private val featureFlagsService: FeatureFlagsService,
    private val configurationService: ConfigurationService,
    private val consentManager: ConsentManager,
    private val cynenixUserSdk: UserSdk,
    @KeyValueStoreApplication private val kvs: KeyValueStore
) : DisposableViewModel() {

    /**
     * Starts as loading with Unknown, so observers get a value before the consent coroutine runs.
     */
    private val consent = MutableStateFlow<Resource<ConsentsState>>(Resource.loading(ConsentsState.Unknown))
    private val featureFlags = MutableStateFlow<Resource<IzanamiStateState>>(Resource.loading())

    init {
        fetchFeatureFlags()

        fetchConsentState()
    }

    private fun fetchFeatureFlags() {
        featureFlags.value = Resource.loading()
        // Loaded is set only after both fetches return; if either throws, the state becomes an error.
        viewModelScope.launch {
            try {
                featureFlagsService.fetchFeatures(true)
                // Runs only after the feature fetch returns, so a failure there skips the
                // configuration fetch.
                configurationService.fetchConfiguration(true)
                featureFlags.value = Resource.success(IzanamiStateState.Loaded)
            } catch (e: Exception) {
                featureFlags.value = Resource.error(e)
            }
        }
    }

    /**
     * Returns true when the stored flag is true, and otherwise whatever the feature flag reports;
     * for example, no stored key and an active flag gives true. blockingGet holds the calling
     * thread until the store answers.
     */
    suspend fun onboardingAlreadyShown(): Boolean {
        var onboardingWasShown = kvs.getBoolean("ONBOARDING_SHOWN").toSingle(false).blockingGet()
        if (!onboardingWasShown) {
            onboardingWasShown =
                featureFlagsService.isActive("feature-flag-bookings-onboarding")
        }
        return onboardingWasShown
    }

    private fun fetchConsentState() {
        consent.value = Resource.loading()
        viewModelScope.launch {
            try {
                // A deleted account ends here with Deleted, and the consent manager is never
                // opened.
                if (cynenixUserSdk.isAccountDeleted()) {
                    consent.value = Resource.success(ConsentsState.Deleted)
                    return@launch
                }
                val needsUpdate = consentManager.openConsentManagerIfNeeded(object : ConsentViewListener {
                    override fun onConsentManagerClosed(consentGranted: Result<Boolean>) {
                        consent.value = consentGranted.fold(
                            onSuccess = {
                                if (it) Resource.success(ConsentsState.Accepted)
                                else Resource.success(ConsentsState.Denied)
                            },
                            onFailure = {
                                Resource.error(it)
                            }
                        )
                    }
                })
                // The returned flag says whether the manager had to open. False means there is
                // nothing to ask, so the state is Accepted; true leaves Ongoing as loading until
                // the listener replaces it.
                consent.value = if (!needsUpdate) {
                    Resource.success(ConsentsState.Accepted)
                } else {
                    Resource.loading(ConsentsState.Ongoing)
                }
            } catch (e: Exception) {
                consent.value = Resource.error(e)
            }
        }
    }

    fun consentState(): StateFlow<Resource<ConsentsState>> = consent

    fun featureFlags(): StateFlow<Resource<IzanamiStateState>> = featureFlags
}
