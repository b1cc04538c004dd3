/*
 * On application launch, fetches feature flags, then configuration, then experiments, one after
 * another in a single coroutine on the injected dispatcher. Each fetch is wrapped on its own, so
 * its failure is only logged at debug level and the next fetch still runs. The caller of launched
 * returns at once and does not wait for any fetch.
 */
package com.cynenix.conf.izanami

import android.annotation.SuppressLint
import com.cynenix.conf.izanami.configuration.ConfigurationService
import com.cynenix.conf.izanami.experiments.ExperimentsService
import com.cynenix.conf.izanami.featureflags.FeatureFlagsService
import com.cynenix.lifecycle.ApplicationLifecycleCallback
import com.cynenix.lifecycle.ApplicationLifecycleCallbackStub
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class ConfigurationLoader(
    val configuration: ConfigurationService,
    val featureFlags: FeatureFlagsService,
    val experimentsService: ExperimentsService,
    private val ioDispatcher: CoroutineDispatcher
): ApplicationLifecycleCallback by ApplicationLifecycleCallbackStub() {

    @SuppressLint("CheckResult")
    override fun launched() {
        // A new scope with its own job is built on each call, so nothing shown here cancels this
        // work, and each call to launched starts another full run.
        CoroutineScope(ioDispatcher).launch {
            runCatching {
                featureFlags.fetchFeatures()
            }.exceptionOrNull()?.let {
                Timber.d(it)
            }
            runCatching {
                configuration.fetchConfiguration()
            }.exceptionOrNull()?.let {
                //we ignore configuration if fails
                Timber.d(it)
            }
            try {
                experimentsService.fetchExperiments()
            } catch (throwable: Throwable) {
                // failures are only logged
                Timber.d(throwable)
            }
        }
    }

}
