// Stand-in for react-native-safe-area-context (com.th3rdwave.safeareacontext), not served: a plain view group.
package com.th3rdwave.safeareacontext;

import android.content.Context;

import com.facebook.react.views.view.ReactViewGroup;

public class SafeAreaView extends ReactViewGroup {
  public SafeAreaView(Context context) {
    super(context);
  }
}
