package com.cynenix.theme.dialog;

public final class DialogViewModel_HiltModules$KeyModule {
  public static String provide() {
    // The returned string must equal the fully qualified name of the view model class, since it is
    // used as a lookup key; renaming or moving the class without changing this breaks the match.
    return "com.cynenix.theme.dialog.DialogViewModel";
  }
}
