package com.cynenix.mobility.screens.main.splash

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.meltarel.account.goodbye.GoodbyeActivity
import com.cynenix.R
import com.cynenix.clock.Clock
import com.cynenix.databinding.ActivitySplashBinding
import com.cynenix.mobility.screens.main.bottomnavigation.BottomNavigationActivity
import com.cynenix.mobility.screens.main.onboarding.OnboardingActivity
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.gone
import com.cynenix.theme.visible
import com.cynenix.tools.Resource
import com.cynenix.ui.dialog.DialogHandler
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import java.io.IOException
import java.net.UnknownHostException
import javax.inject.Inject

@AndroidEntryPoint
internal class SplashActivity :
    Hilt_SplashActivity(),
    ThemeDialogClickListener {

    private val viewModel by viewModels<SplashViewModel>()

    @Inject lateinit var clock: Clock
    private lateinit var binding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The year comes from the injected clock in the device's time zone, so the same instant
        // can give different years near New Year depending on the zone.
        binding.copyright.text =
            Instant.ofEpochMilli(clock.time())
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
                .year
                .let { y -> getString(R.string.copyright_text, y.toString()) }

        lifecycleScope.launch {
            // Collection runs only while the activity is resumed. It is cancelled on pause and
            // starts again on the next resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The combined flow emits a pair each time either source emits, but only after
                // both have emitted at least once.
                viewModel.consentState().combine(viewModel.featureFlags()) { a, b -> a to b }
                    .collect { (consentState, flagState) ->
                        when {
                            // Routing needs both states to succeed. Consent data must then be
                            // non-null, or requireNotNull throws.
                            consentState.status == Resource.Status.SUCCESS &&
                                flagState.status == Resource.Status.SUCCESS -> {
                                handleConsent(
                                    requireNotNull(consentState.data) { "Status success but no data!" }
                                )
                                binding.splashLoader.gone()
                            }
                            // The branches are checked in order. With consent ERROR and flags
                            // LOADING, this branch wins, so the loader shows and the error waits
                            // until flags leave LOADING. If both are loading, no branch matches
                            // and the view is left as it is.
                            flagState.status == Resource.Status.LOADING &&
                                consentState.status != Resource.Status.LOADING ->
                                binding.splashLoader.visible()
                            consentState.status == Resource.Status.ERROR ||
                                flagState.status == Resource.Status.ERROR -> {
                                // A consent error is used before a flag error. If both are null,
                                // the internal-error text is shown.
                                showError(consentState.error ?: flagState.error)
                                binding.splashLoader.gone()
                            }
                        }
                    }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On resume, the splash closes if consent is still loading with Ongoing data.
        if (
            viewModel.consentState().value.status == Resource.Status.LOADING &&
                viewModel.consentState().value.data is ConsentsState.Ongoing
        ) {
            finish()
        }
    }

    internal fun handleConsent(consentState: ConsentsState) {
        when (consentState) {
            ConsentsState.Accepted -> {
                // The onboarding check runs in a lifecycleScope coroutine, so navigation waits for
                // it and is dropped if the activity is destroyed first.
                lifecycleScope.launch {
                    if (viewModel.onboardingAlreadyShown()) {
                        goToMainActivity()
                    } else {
                        goToOnboardingActivity()
                    }
                }
            }
            ConsentsState.Denied -> finish()
            ConsentsState.Deleted -> {
                startActivity(GoodbyeActivity.newIntent(applicationContext))
                finish()
            }
            else -> Unit
        }
    }

    internal fun showError(error: Throwable?) {
        val (title, description) =
            if (error is UnknownHostException || error is IOException) {
                R.string.mmp_global_systemError_noInternet_title to
                    R.string.mmp_global_systemError_noInternet_description
            } else {
                R.string.mmp_global_systemError_internalError_title to
                    R.string.mmp_global_systemError_internalError_description
            }

        DialogHandler.showSmallDialog(
            getString(title),
            getString(description),
            this,
            "UNEXPECTED_ERROR_TAG"
        )
    }

    /**
     * Every primary click finishes the activity, whatever the tag.
     */
    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        super.onPrimaryClick(tag, extra)
        finish()
    }

    private fun goToMainActivity() {
        val newIntent = BottomNavigationActivity.createIntent(this)
        // Passing on the extras and data keeps the launch payload, such as a deep link, for the
        // next screen.
        newIntent.putExtras(intent)
        newIntent.data = intent.data
        startActivity(newIntent)
        finish()
    }

    private fun goToOnboardingActivity() {
        val newIntent = OnboardingActivity.createIntent(this)
        newIntent.putExtras(intent)
        newIntent.data = intent.data
        startActivity(newIntent)
        finish()
    }

    companion object
}
