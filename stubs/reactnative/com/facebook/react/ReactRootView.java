// Stand-in for React Native (com.facebook.react), not served at the version the code fits: no JS engine runs here.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view a React application renders into; here a plain FrameLayout. */
public class ReactRootView extends FrameLayout {
  private ReactInstanceManager reactInstanceManager;
  private String moduleName;
  private Bundle appProperties;

  public ReactRootView(Context context) {
    super(context);
  }

  public ReactRootView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
    this.reactInstanceManager = reactInstanceManager;
    this.moduleName = moduleName;
    this.appProperties = initialProperties;
    reactInstanceManager.attachRootView(this);
  }

  public void unmountReactApplication() {
    if (reactInstanceManager != null) {
      reactInstanceManager.detachRootView(this);
    }
    reactInstanceManager = null;
    removeAllViews();
  }

  public ReactInstanceManager getReactInstanceManager() {
    return reactInstanceManager;
  }

  public String getJSModuleName() {
    return moduleName;
  }

  public Bundle getAppProperties() {
    return appProperties;
  }
}
