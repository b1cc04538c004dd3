/*
 * Static setters that copy each dependency into the matching field of a MiApplication instance,
 * one method per field. Each method writes its argument straight into the field with no null
 * check, so whatever the caller passes, null included, lands there. The methods are independent of
 * one another and can run in any order, but the instance must already exist before any of them is
 * called.
 */
package com.meltarel.mi;

import androidx.hilt.work.HiltWorkerFactory;

import com.meltarel.integration.consentmanager.ConsentManager;
import com.cynenix.conf.izanami.featureflags.FeatureFlagsService;
import com.cynenix.device.InstallationIdRepository;
import com.cynenix.lifecycle.ApplicationLifecycleCallback;
import com.cynenix.mobility.screens.forceupdate.AppDiscontinuedFlagChecker;
import com.cynenix.mobility.tracking.DebugTrackingLibrary;
import com.cynenix.msp.Navigator;
import com.cynenix.network.environment.Environment;
import com.squareup.moshi.Moshi;

import java.util.Set;

import okhttp3.OkHttpClient;

public final class MiApplication_MembersInjector {
  /**
   * The set is stored by reference, so later changes made to it by whoever owns it show through
   * the field.
   */
  public static void injectApplicationLifecycleCallbacks(MiApplication instance,
      Set<ApplicationLifecycleCallback> applicationLifecycleCallbacks) {
    instance.applicationLifecycleCallbacks = applicationLifecycleCallbacks;
  }

  public static void injectDebugTrackingLibrary(MiApplication instance,
      DebugTrackingLibrary debugTrackingLibrary) {
    instance.debugTrackingLibrary = debugTrackingLibrary;
  }

  /**
   * Like every setter here, a second call simply overwrites the earlier value; nothing guards
   * against repeat injection.
   */
  public static void injectWorkerFactory(MiApplication instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectInstallationIdRepository(MiApplication instance,
      InstallationIdRepository installationIdRepository) {
    instance.installationIdRepository = installationIdRepository;
  }

  public static void injectFeatureFlags(MiApplication instance, FeatureFlagsService featureFlags) {
    instance.featureFlags = featureFlags;
  }

  public static void injectEnvironment(MiApplication instance, Environment environment) {
    instance.environment = environment;
  }

  public static void injectOkHttpClient(MiApplication instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  public static void injectNavigator(MiApplication instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectMoshi(MiApplication instance, Moshi moshi) {
    instance.moshi = moshi;
  }

  public static void injectAppDiscontinuedFlagChecker(MiApplication instance,
      AppDiscontinuedFlagChecker appDiscontinuedFlagChecker) {
    instance.appDiscontinuedFlagChecker = appDiscontinuedFlagChecker;
  }

  public static void injectConsentManager(MiApplication instance, ConsentManager consentManager) {
    instance.consentManager = consentManager;
  }
}
