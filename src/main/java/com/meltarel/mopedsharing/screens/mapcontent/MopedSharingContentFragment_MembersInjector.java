/*
 * Stores the given MopedRenderer in the fragment's renderer field, replacing any value set by an
 * earlier call.
 */
package com.meltarel.mopedsharing.screens.mapcontent;

import com.meltarel.mopedsharing.ui.renderer.MopedRenderer;

public final class MopedSharingContentFragment_MembersInjector {
  public static void injectRenderer(MopedSharingContentFragment instance, MopedRenderer renderer) {
    instance.renderer = renderer;
  }
}
