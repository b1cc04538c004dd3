// Stand-in for the Usabilla feedback SDK (com.usabilla.sdk), not served: keeps the fragment manager its forms would show in.
package com.usabilla.sdk.ubform;

import androidx.fragment.app.FragmentManager;

public final class Usabilla {
  private static FragmentManager fragmentManager;

  private Usabilla() {
  }

  public static void updateFragmentManager(FragmentManager manager) {
    fragmentManager = manager;
  }
}
