package com.meltarel.loginoauth.ui;

public final class OAuthLoadingViewModel_HiltModules$KeyModule {
  public static String provide() {
    // Fully qualified class name of the view model, used as its key; it must change if the class
    // is renamed or moved.
    return "com.meltarel.loginoauth.ui.OAuthLoadingViewModel";
  }
}
