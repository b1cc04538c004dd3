/*
 * Hands the Application from its provider to PublicTransportModule.Companion to obtain a
 * DrawableDelegate. The names speak of an icon delegate, but the bound type is DrawableDelegate.
 */
package com.cynenix.publictransport.injection;

import android.app.Application;

import com.cynenix.publictransport.DrawableDelegate;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PublicTransportModule_Companion_ProvideIconDelegate$publictransport_releaseFactory implements Provider<DrawableDelegate> {
  private final Provider<Application> applicationProvider;

  public PublicTransportModule_Companion_ProvideIconDelegate$publictransport_releaseFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DrawableDelegate get() {
    return provideIconDelegate$publictransport_release(applicationProvider.get());
  }

  public static DrawableDelegate provideIconDelegate$publictransport_release(
      Application application) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(PublicTransportModule.Companion.provideIconDelegate$publictransport_release(application));
  }
}
