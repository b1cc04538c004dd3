/*
 * Boots the application process and wires up app-wide services. Hilt fills the injected fields
 * during super.onCreate(). onCreate then installs an RxJava error handler, forces light mode,
 * plants log trees, notifies the lifecycle callbacks and checks whether an update is forced. Event
 * tracking is set up later in a main-thread coroutine, once the installation id and stored
 * tracking consent are known. WorkManager reads its configuration from this class, so workers are
 * built by the Hilt factory. VERSION.isReleaseBuild decides both which tracking libraries are
 * attached and which log trees are planted.
 */
package com.meltarel.mi

import androidx.appcompat.app.AppCompatDelegate
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.meltarel.integration.consentmanager.ConsentManager
import com.meltarel.integration.consentmanager.model.ConsentState
import com.meltarel.integration.consentmanager.model.ConsentType
import com.cynenix.amplitude.integration.AmplitudeTracking
import com.cynenix.conf.izanami.featureflags.FeatureFlagsService
import com.cynenix.device.InstallationIdRepository
import com.cynenix.eventtracking.EventTracking
import com.cynenix.integration.logging.FileLoggingTree
import com.cynenix.lifecycle.ApplicationLifecycleCallback
import com.cynenix.mobility.screens.forceupdate.AppDiscontinuedFlagChecker
import com.cynenix.mobility.tracking.DebugTrackingLibrary
import com.cynenix.msp.Navigator
import com.cynenix.network.Version
import com.cynenix.network.environment.Environment
import com.squareup.moshi.Moshi
import dagger.hilt.android.HiltAndroidApp
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import timber.log.Timber

@HiltAndroidApp
class MiApplication : Hilt_MiApplication(), Configuration.Provider {

  @Inject
  lateinit var navigator: Navigator

  @Inject
  lateinit var moshi: Moshi

  @Inject
  lateinit var okHttpClient: OkHttpClient

  @Inject
  lateinit var environment: Environment

  @Inject
  lateinit var installationIdRepository: InstallationIdRepository

  @Inject
  lateinit var applicationLifecycleCallbacks: @JvmSuppressWildcards Set<ApplicationLifecycleCallback>

  @Inject
  lateinit var workerFactory: HiltWorkerFactory

  @Inject
  lateinit var debugTrackingLibrary: DebugTrackingLibrary

  @Inject
  lateinit var consentManager: ConsentManager

  @Inject
  lateinit var appDiscontinuedFlagChecker: AppDiscontinuedFlagChecker

  @Inject
  lateinit var featureFlags: FeatureFlagsService

  override fun onCreate() {
    // Every lateinit field below stays unset until this call returns, so nothing may read them
    // before it.
    super.onCreate()

    // Install a global RxJava 2 error handler
    RxJavaPlugins.setErrorHandler { Timber.e(it) }

    // The app always uses the light theme, whatever the system setting.
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

    // Dispatchers.Main posts this body instead of running it inline, so it starts only after
    // onCreate returns; logging, lifecycle callbacks and the force-update check are therefore in
    // place before tracking exists.
    CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {

      val installationId = installationIdRepository.retrieveInstallationId()

      val amplitudeTracking = AmplitudeTracking(
        context = this@MiApplication,
        version = VERSION,
        installationId = installationId,
        environment = environment,
        moshi = moshi,
        okHttpClient = okHttpClient
      )

      // Only an exact Granted state counts as consent; any other stored state sets tracking up as
      // not consented.
      val isTrackingConsent =
        consentManager.retrieveConsentState(ConsentType.Tracking) == ConsentState.Granted

      // Release builds send events to Amplitude alone, while every other build also feeds the
      // debug tracking library.
      if (VERSION.isReleaseBuild) {
        EventTracking
          .create()
          .with(amplitudeTracking)
          .setup(isTrackingConsented = isTrackingConsent)
      } else {
        EventTracking
          .create()
          .with(amplitudeTracking)
          .with(debugTrackingLibrary)
          .setup(isTrackingConsented = isTrackingConsent)
      }
    }

    initLogging()

    // Each injected callback gets onCreated once, in the set's iteration order, and before the
    // force-update check.
    applicationLifecycleCallbacks.forEach { it.onCreated() }
    appDiscontinuedFlagChecker.checkForceUpdate()
  }

  /**
   * WorkManager calls this for its setup; HiltWorkerFactory lets workers receive injected
   * dependencies.
   */
  override fun getWorkManagerConfiguration(): Configuration =
    Configuration.Builder()
      .setWorkerFactory(workerFactory)
      .build()

  private fun initLogging() {
    // In release builds the list stays empty, so planting it adds no tree and Timber output is
    // dropped.
    val trees = mutableListOf<Timber.Tree>()
    if (!VERSION.isReleaseBuild) {
      trees.add(Timber.DebugTree())
      trees.add(FileLoggingTree(this, Schedulers.io()))
    }

    Timber.plant(*trees.toTypedArray())
  }

  companion object {
    internal val VERSION = Version(
      brand = "bogestra-nkvp",
      versionName = "2.2.0",
      versionCode = 2084,
      urlPrefix = "mobility-inside-",
      buildTypeName = "release",
      gitCommitNumber = 2084
    )
  }
}
