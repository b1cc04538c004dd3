/*
 * Static setters that assign six dependencies straight into package-visible fields of a
 * TripDetailFragment, from drawing and configuration helpers to maps of bookable services and of
 * injected views and actions. A component calls them on an existing fragment, and each setter
 * stores its argument by reference, with no null check and no order between the calls.
 */
package com.cynenix.publictransport.screens.trip.detail;

import dagger.internal.InjectedFieldSignature;
import androidx.fragment.app.Fragment;

import com.meltarel.viewinjection.InjectedFragmentActionsKey;
import com.meltarel.viewinjection.InjectedViewWithAction;
import com.meltarel.viewinjection.InjectedViewsKey;
import com.cynenix.conf.izanami.featureflags.FeatureFlagsService;
import com.cynenix.msp.book.Bookable;
import com.cynenix.publictransport.DrawableDelegate;
import com.cynenix.publictransport.PublictransportConfiguration;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TripDetailFragment_MembersInjector {
  public static void injectDrawableDelegate(TripDetailFragment instance,
      DrawableDelegate drawableDelegate) {
    instance.drawableDelegate = drawableDelegate;
  }

  public static void injectPtConfig(TripDetailFragment instance,
      PublictransportConfiguration ptConfig) {
    instance.ptConfig = ptConfig;
  }

  public static void injectMspSdks(TripDetailFragment instance, Map<String, Bookable> mspSdks) {
    instance.mspSdks = mspSdks;
  }

  public static void injectFeatureFlagsService(TripDetailFragment instance,
      FeatureFlagsService featureFlagsService) {
    instance.featureFlagsService = featureFlagsService;
  }

  /**
   * The annotation records the qualified name of the field this setter fills, which maps each
   * fragment action key to a function that receives the fragment and an argument and returns Unit.
   */
  @InjectedFieldSignature("com.cynenix.publictransport.screens.trip.detail.TripDetailFragment.injectedActions")
  public static void injectInjectedActions(TripDetailFragment instance,
      Map<InjectedFragmentActionsKey, Function2<Fragment, Object, Unit>> injectedActions) {
    instance.injectedActions = injectedActions;
  }

  /**
   * The annotation names the target field, whose map links each injected-view key to a view paired
   * with its action; the map is stored as given, not copied.
   */
  @InjectedFieldSignature("com.cynenix.publictransport.screens.trip.detail.TripDetailFragment.injectedViewsWithActionMap")
  public static void injectInjectedViewsWithActionMap(TripDetailFragment instance,
      Map<InjectedViewsKey, InjectedViewWithAction> injectedViewsWithActionMap) {
    instance.injectedViewsWithActionMap = injectedViewsWithActionMap;
  }
}
