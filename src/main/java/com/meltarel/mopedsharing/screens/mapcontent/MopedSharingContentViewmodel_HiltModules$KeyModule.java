package com.meltarel.mopedsharing.screens.mapcontent;

/**
 * The returned string is the view model's fully qualified class name, used as its key.
 */
public final class MopedSharingContentViewmodel_HiltModules$KeyModule {
  public static String provide() {
    // This string must match the view model class name, so renaming or moving the class requires
    // changing it too.
    return "com.meltarel.mopedsharing.screens.mapcontent.MopedSharingContentViewmodel";
  }
}
