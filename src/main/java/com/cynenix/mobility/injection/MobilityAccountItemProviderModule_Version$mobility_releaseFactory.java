/*
 * Builds the version AccountNavigationItem from five inputs: Application, Version,
 * ForceTestCrashOnClickListener, InstallationIdRepository and ClipBoardManager. On every get call
 * each is taken from its provider and all five are handed, in that order, to the module
 * singleton's version method. A null result is rejected, and the factory caches nothing between
 * calls.
 */
package com.cynenix.mobility.injection;

import android.app.Application;

import com.meltarel.account.ui.account.AccountNavigationItem;
import com.cynenix.device.InstallationIdRepository;
import com.cynenix.mobility.testing.ForceTestCrashOnClickListener;
import com.cynenix.network.Version;
import com.cynenix.tools.ClipBoardManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobilityAccountItemProviderModule_Version$mobility_releaseFactory implements Provider<AccountNavigationItem> {
  private final Provider<Application> applicationProvider;

  /**
   * Provides the Version that goes in as the second argument.
   */
  private final Provider<Version> versionProvider;

  /**
   * Its ForceTestCrashOnClickListener is passed to the module under the parameter name
   * onLongClickListener, so the field and parameter names follow that role and not the type.
   */
  private final Provider<ForceTestCrashOnClickListener> onLongClickListenerProvider;

  /**
   * Supplies the InstallationIdRepository, passed on as installationId.
   */
  private final Provider<InstallationIdRepository> installationIdProvider;

  /**
   * Provides the ClipBoardManager, the last of the five arguments.
   */
  private final Provider<ClipBoardManager> clipBoardManagerProvider;

  public MobilityAccountItemProviderModule_Version$mobility_releaseFactory(
      Provider<Application> applicationProvider, Provider<Version> versionProvider,
      Provider<ForceTestCrashOnClickListener> onLongClickListenerProvider,
      Provider<InstallationIdRepository> installationIdProvider,
      Provider<ClipBoardManager> clipBoardManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.versionProvider = versionProvider;
    this.onLongClickListenerProvider = onLongClickListenerProvider;
    this.installationIdProvider = installationIdProvider;
    this.clipBoardManagerProvider = clipBoardManagerProvider;
  }

  @Override
  public AccountNavigationItem get() {
    // The providers are resolved left to right in the same order as the static method's
    // parameters. Reordering them here would change the order in which providers are queried, not
    // only the argument positions.
    return version$mobility_release(applicationProvider.get(), versionProvider.get(), onLongClickListenerProvider.get(), installationIdProvider.get(), clipBoardManagerProvider.get());
  }

  /**
   * Static path that needs no factory instance; a null from the module method raises
   * NullPointerException.
   */
  public static AccountNavigationItem version$mobility_release(Application application,
      Version version, ForceTestCrashOnClickListener onLongClickListener,
      InstallationIdRepository installationId, ClipBoardManager clipBoardManager) {
    return Preconditions.checkNotNullFromProvides(MobilityAccountItemProviderModule.INSTANCE.version$mobility_release(application, version, onLongClickListener, installationId, clipBoardManager));
  }
}
