/*
 * Static setters through which Dagger fills BottomNavigationActivity's package-visible fields, one
 * field per method. Each is a plain assignment with no null check and no ordering between setters.
 * Two of the fields are sets that many bindings contribute to. Two others are picked out by
 * qualifiers: the IO Scheduler and the application-level KeyValueStore. The remaining fields take
 * the unqualified binding of their type.
 */
package com.cynenix.mobility.screens.main.bottomnavigation;

import dagger.internal.InjectedFieldSignature;
import com.cynenix.injection.qualifiers.SchedulerIo;
import com.cynenix.injection.qualifiers.KeyValueStoreApplication;
import com.meltarel.loginoauth.OAuthRedirectController;
import com.cynenix.commons.Flavor;
import com.cynenix.deeplink.DeeplinkModule;
import com.cynenix.keyvaluestore.KeyValueStore;
import com.cynenix.lifecycle.ApplicationLifecycleCallback;
import com.cynenix.network.Version;
import com.cynenix.user.LoginManager;
import com.cynenix.user.UserSdk;

import io.reactivex.Scheduler;

import java.util.Set;

public final class BottomNavigationActivity_MembersInjector {
  /**
   * The field keeps the very Set object passed in, holding every BottomMenuItem bound into that
   * multibinding. Its contents therefore depend on which modules contribute, not on this class.
   */
  public static void injectItems(BottomNavigationActivity instance, Set<BottomMenuItem> items) {
    instance.items = items;
  }

  /**
   * Like items, this stores the passed Set of ApplicationLifecycleCallback contributions as is, so
   * the activity sees all of them through one field.
   */
  public static void injectApplicationLifecycleCallbacks(BottomNavigationActivity instance,
      Set<ApplicationLifecycleCallback> applicationLifecycleCallbacks) {
    instance.applicationLifecycleCallbacks = applicationLifecycleCallbacks;
  }

  public static void injectVersion(BottomNavigationActivity instance, Version version) {
    instance.version = version;
  }

  public static void injectLoginManager(BottomNavigationActivity instance, LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectFlavor(BottomNavigationActivity instance, Flavor flavor) {
    instance.flavor = flavor;
  }

  public static void injectUserSdk(BottomNavigationActivity instance, UserSdk userSdk) {
    instance.userSdk = userSdk;
  }

  @InjectedFieldSignature("com.cynenix.mobility.screens.main.bottomnavigation.BottomNavigationActivity.ioScheduler")
  @SchedulerIo
  public static void injectIoScheduler(BottomNavigationActivity instance, Scheduler ioScheduler) {
    instance.ioScheduler = ioScheduler;
  }

  @InjectedFieldSignature("com.cynenix.mobility.screens.main.bottomnavigation.BottomNavigationActivity.keyValueStore")
  @KeyValueStoreApplication
  public static void injectKeyValueStore(BottomNavigationActivity instance,
      KeyValueStore keyValueStore) {
    instance.keyValueStore = keyValueStore;
  }

  public static void injectOAuthRedirectController(BottomNavigationActivity instance,
      OAuthRedirectController oAuthRedirectController) {
    instance.oAuthRedirectController = oAuthRedirectController;
  }

  public static void injectDeeplinkModule(BottomNavigationActivity instance,
      DeeplinkModule deeplinkModule) {
    instance.deeplinkModule = deeplinkModule;
  }
}
