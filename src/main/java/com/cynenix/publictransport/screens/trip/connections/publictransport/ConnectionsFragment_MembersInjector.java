/*
 * Writes injected dependencies directly into a ConnectionsFragment's fields, with one static
 * method per field. The methods have no ordering between them and do no checks, so a null argument
 * is stored as is. Every target field must be visible from this package. The maps are assigned by
 * reference, so the fragment sees exactly the keys the bindings contributed.
 */
package com.cynenix.publictransport.screens.trip.connections.publictransport;

import androidx.fragment.app.Fragment;

import com.meltarel.viewinjection.InjectedFragmentActionsKey;
import com.meltarel.viewinjection.InjectedViewWithAction;
import com.meltarel.viewinjection.InjectedViewsKey;
import com.cynenix.conf.izanami.featureflags.FeatureFlagsService;
import com.cynenix.msp.Navigator;
import com.cynenix.msp.book.Bookable;
import com.cynenix.publictransport.PublictransportConfiguration;
import com.cynenix.publictransport.screens.trip.detail.usecases.StoreRestoreTripUiUseCase;
import com.cynenix.publictransport.screens.trip.formatter.TripTimeFormatter;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ConnectionsFragment_MembersInjector {
  /**
   * Keys are strings and values are Bookable SDKs. The fragment holds this very map object rather
   * than a copy.
   */
  public static void injectMspSdks(ConnectionsFragment instance, Map<String, Bookable> mspSdks) {
    instance.mspSdks = mspSdks;
  }

  public static void injectPtConfig(ConnectionsFragment instance,
      PublictransportConfiguration ptConfig) {
    instance.ptConfig = ptConfig;
  }

  public static void injectTripTimeFormatter(ConnectionsFragment instance,
      TripTimeFormatter tripTimeFormatter) {
    instance.tripTimeFormatter = tripTimeFormatter;
  }

  public static void injectStoreRestoreTripUiUseCase(ConnectionsFragment instance,
      StoreRestoreTripUiUseCase storeRestoreTripUiUseCase) {
    instance.storeRestoreTripUiUseCase = storeRestoreTripUiUseCase;
  }

  /**
   * Each action is a function taking the fragment and an Object and returning Unit, looked up by
   * InjectedFragmentActionsKey.
   */
  public static void injectInjectedActions(ConnectionsFragment instance,
      Map<InjectedFragmentActionsKey, Function2<Fragment, Object, Unit>> injectedActions) {
    instance.injectedActions = injectedActions;
  }

  public static void injectInjectedViewsWithActionMap(ConnectionsFragment instance,
      Map<InjectedViewsKey, InjectedViewWithAction> injectedViewsWithActionMap) {
    instance.injectedViewsWithActionMap = injectedViewsWithActionMap;
  }

  public static void injectFeatureFlagsService(ConnectionsFragment instance,
      FeatureFlagsService featureFlagsService) {
    instance.featureFlagsService = featureFlagsService;
  }

  public static void injectNavigator(ConnectionsFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
