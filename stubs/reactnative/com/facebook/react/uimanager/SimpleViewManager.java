// Stand-in for React Native (com.facebook.react), not served at the version the code fits: no JS engine runs here.
package com.facebook.react.uimanager;

import android.view.View;

/** A view manager whose views lay out no React children. */
public abstract class SimpleViewManager<T extends View> extends ViewManager<T, Object> {
}
