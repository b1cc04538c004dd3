// Stand-in for React Native (com.facebook.react), not served at the version the code fits: no JS engine runs here.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

/** Collects the settings of a ReactInstanceManager. */
public class ReactInstanceManagerBuilder {
  private final List<ReactPackage> packages = new ArrayList<>();
  private Application application;
  private Activity currentActivity;
  private LifecycleState initialLifecycleState = LifecycleState.BEFORE_CREATE;
  private String jsMainModulePath;
  private boolean useDeveloperSupport;
  private JavaScriptExecutorFactory javaScriptExecutorFactory;
  private JSBundleLoader jsBundleLoader;
  private String jsBundleFile;

  public ReactInstanceManagerBuilder setApplication(Application application) {
    this.application = application;
    return this;
  }

  public ReactInstanceManagerBuilder setCurrentActivity(Activity activity) {
    this.currentActivity = activity;
    return this;
  }

  public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState initialLifecycleState) {
    this.initialLifecycleState = initialLifecycleState;
    return this;
  }

  public ReactInstanceManagerBuilder addPackages(List<ReactPackage> reactPackages) {
    packages.addAll(reactPackages);
    return this;
  }

  public ReactInstanceManagerBuilder setJSMainModulePath(String jsMainModulePath) {
    this.jsMainModulePath = jsMainModulePath;
    return this;
  }

  public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
    this.useDeveloperSupport = useDeveloperSupport;
    return this;
  }

  public ReactInstanceManagerBuilder setJavaScriptExecutorFactory(JavaScriptExecutorFactory factory) {
    this.javaScriptExecutorFactory = factory;
    return this;
  }

  public ReactInstanceManagerBuilder setJSBundleLoader(JSBundleLoader jsBundleLoader) {
    this.jsBundleLoader = jsBundleLoader;
    this.jsBundleFile = null;
    return this;
  }

  public ReactInstanceManagerBuilder setJSBundleFile(String jsBundleFile) {
    this.jsBundleFile = jsBundleFile;
    this.jsBundleLoader = null;
    return this;
  }

  public ReactInstanceManager build() {
    // React Native also throws when the initial state is RESUMED with no current activity, but
    // this stub accepts that.
    if (application == null) {
      throw new IllegalStateException("Application property has not been set with this builder");
    }
    if (jsBundleLoader == null && jsBundleFile == null && !useDeveloperSupport) {
      throw new IllegalStateException("JS Bundle File or Asset URL has to be provided when dev support is disabled");
    }
    // Only the packages, initial state and activity reach the manager. React Native also builds
    // its instance from the module path, executor factory and bundle source.
    return new ReactInstanceManager(packages, initialLifecycleState, currentActivity);
  }
}
