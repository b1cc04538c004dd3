// Stand-in for React Native (com.facebook.react), not served at the version the code fits: no JS engine runs here.
package com.facebook.react;

import android.app.Activity;

import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

/** Holds the packages and the host's lifecycle; back presses go to the host's default handler. */
public class ReactInstanceManager {
  private final List<ReactPackage> packages;
  private final List<ReactRootView> attachedRootViews = new ArrayList<>();
  private LifecycleState lifecycleState;
  private Activity currentActivity;
  private DefaultHardwareBackBtnHandler backBtnHandler;

  ReactInstanceManager(List<ReactPackage> packages, LifecycleState initialLifecycleState, Activity currentActivity) {
    this.packages = packages;
    this.lifecycleState = initialLifecycleState;
    this.currentActivity = currentActivity;
  }

  public static ReactInstanceManagerBuilder builder() {
    return new ReactInstanceManagerBuilder();
  }

  public List<ReactPackage> getPackages() {
    return packages;
  }

  public LifecycleState getLifecycleState() {
    return lifecycleState;
  }

  void attachRootView(ReactRootView rootView) {
    attachedRootViews.add(rootView);
  }

  void detachRootView(ReactRootView rootView) {
    attachedRootViews.remove(rootView);
  }

  public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
    currentActivity = activity;
    backBtnHandler = defaultBackButtonImpl;
    lifecycleState = LifecycleState.RESUMED;
  }

  public void onHostPause(Activity activity) {
    lifecycleState = LifecycleState.BEFORE_RESUME;
  }

  public void onHostDestroy(Activity activity) {
    if (activity == currentActivity) {
      currentActivity = null;
      backBtnHandler = null;
    }
    lifecycleState = LifecycleState.BEFORE_CREATE;
  }

  /** Releases the instance: no root view stays attached. */
  public void destroy() {
    attachedRootViews.clear();
  }

  /** No JS handles back here, so the host's default runs. */
  public void onBackPressed() {
    if (backBtnHandler != null) {
      backBtnHandler.invokeDefaultOnBackPressed();
    }
  }
}
