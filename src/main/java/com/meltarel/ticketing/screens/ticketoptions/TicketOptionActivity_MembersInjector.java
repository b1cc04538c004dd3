/*
 * Static setters that write each injected dependency of the activity straight into its fields:
 * JSON, network, environment, user, storage, permission, scheduling, rendering and tracking
 * objects. Each method assigns exactly one field with no checks, and a field stays at its default
 * until its setter runs. Order among the setters does not matter, since none of them reads a field
 * another one writes.
 */
package com.meltarel.ticketing.screens.ticketoptions;

import dagger.internal.InjectedFieldSignature;
import com.meltarel.flavor.injection.SchedulerMain;
import com.cynenix.injection.qualifiers.SchedulerIo;
import com.meltarel.permission.PermissionManager;
import com.meltarel.publictransport.tracking.TrackVendingMachineOpenedUseCase;
import com.meltarel.ticketing.reactnative.bridge.nativemodule.cache.PublicTransportReactNativeKeyValueStore;
import com.meltarel.ticketing.screens.ticket.renderer.ExternalTicketRendererApi;
import com.cynenix.network.Version;
import com.cynenix.network.environment.Environment;
import com.cynenix.network.environment.EnvironmentManager;
import com.cynenix.user.LoginManager;
import com.cynenix.user.UserManager;
import com.cynenix.user.UserSdk;
import com.squareup.moshi.Moshi;

import io.reactivex.Scheduler;

import okhttp3.OkHttpClient;

public final class TicketOptionActivity_MembersInjector {
  /**
   * The Moshi instance is stored as passed, so the activity shares whatever adapters the bound
   * instance was built with.
   */
  public static void injectMoshi(TicketOptionActivity instance, Moshi moshi) {
    instance.moshi = moshi;
  }

  public static void injectVersion(TicketOptionActivity instance, Version version) {
    instance.version = version;
  }

  /**
   * Environment and EnvironmentManager arrive through separate setters, so the activity holds a
   * concrete Environment value and the manager as two independent fields.
   */
  public static void injectEnvironment(TicketOptionActivity instance, Environment environment) {
    instance.environment = environment;
  }

  public static void injectLoginManager(TicketOptionActivity instance, LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectUserManager(TicketOptionActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectUserSdk(TicketOptionActivity instance, UserSdk userSdk) {
    instance.userSdk = userSdk;
  }

  /**
   * The parameter is the concrete react-native key-value store class, not an interface, so only
   * that class or a subclass can be bound here.
   */
  public static void injectKeyValueStore(TicketOptionActivity instance,
      PublicTransportReactNativeKeyValueStore keyValueStore) {
    instance.keyValueStore = keyValueStore;
  }

  public static void injectOkHttpClient(TicketOptionActivity instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  public static void injectPermissionManager(TicketOptionActivity instance,
      PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }

  /**
   * The SchedulerMain qualifier decides which of the two Scheduler bindings lands in
   * mainScheduler.
   */
  @InjectedFieldSignature("com.meltarel.ticketing.screens.ticketoptions.TicketOptionActivity.mainScheduler")
  @SchedulerMain
  public static void injectMainScheduler(TicketOptionActivity instance, Scheduler mainScheduler) {
    instance.mainScheduler = mainScheduler;
  }

  /**
   * Same type as mainScheduler. Only the SchedulerIo qualifier tells the two apart, so the two
   * setters must keep distinct qualifiers.
   */
  @InjectedFieldSignature("com.meltarel.ticketing.screens.ticketoptions.TicketOptionActivity.ioScheduler")
  @SchedulerIo
  public static void injectIoScheduler(TicketOptionActivity instance, Scheduler ioScheduler) {
    instance.ioScheduler = ioScheduler;
  }

  /**
   * The same ExternalTicketRendererApi type is also injected into ExternalTicketDetailFragment by
   * that fragment's own setter.
   */
  public static void injectExternalTicketRendererApi(TicketOptionActivity instance,
      ExternalTicketRendererApi externalTicketRendererApi) {
    instance.externalTicketRendererApi = externalTicketRendererApi;
  }

  /**
   * The tracking use case is held as a field, so the activity decides when to invoke it.
   */
  public static void injectTrackVendingMachineOpenedUseCase(TicketOptionActivity instance,
      TrackVendingMachineOpenedUseCase trackVendingMachineOpenedUseCase) {
    instance.trackVendingMachineOpenedUseCase = trackVendingMachineOpenedUseCase;
  }

  /**
   * The manager is stored separately from the Environment value passed to injectEnvironment.
   * Nothing here keeps the two in step.
   */
  public static void injectEnvironmentManager(TicketOptionActivity instance,
      EnvironmentManager environmentManager) {
    instance.environmentManager = environmentManager;
  }
}
