/*
 * Supplies the FileCache by taking the Application from its provider on each get() and passing it
 * to the companion's provideFileCache$base. checkNotNullFromProvides turns a null cache into an
 * exception when it is injected. create() builds a new factory each time, and that factory holds
 * nothing but the provider.
 */
package com.cynenix.injection;

import android.app.Application;
import com.meltarel.android.commons.storage.cache.FileCache;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class IzanamiModule_Companion_ProvideFileCache$baseFactory implements Factory<FileCache> {
  private final Provider<Application> applicationProvider;

  public IzanamiModule_Companion_ProvideFileCache$baseFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FileCache get() {
    return provideFileCache$base(applicationProvider.get());
  }

  public static IzanamiModule_Companion_ProvideFileCache$baseFactory create(Provider<Application> applicationProvider) {
    return new IzanamiModule_Companion_ProvideFileCache$baseFactory(applicationProvider);
  }

  public static FileCache provideFileCache$base(Application application) {
    return Preconditions.checkNotNullFromProvides(IzanamiModule.Companion.provideFileCache$base(application));
  }
}
