// Stand-in for React Native (com.facebook.react), not served at the version the code fits: no JS engine runs here.
package com.facebook.react.views.view;

import android.content.Context;
import android.widget.FrameLayout;

/** React's <View>; here a plain FrameLayout. */
public class ReactViewGroup extends FrameLayout {
  public ReactViewGroup(Context context) {
    super(context);
  }
}
