/*
 * Supplies a CachedDataRepository to the injection graph. get() takes a FileCache and an IO
 * Scheduler from its two providers and passes them to
 * IzanamiModule.Companion.provideCachedDataRepository$base. The static method wraps that call in
 * checkNotNullFromProvides, so a null repository fails at once with an exception instead of being
 * injected. create() builds a new factory on every call.
 */
package com.cynenix.injection;

import com.meltarel.android.commons.storage.cache.CachedDataRepository;
import com.meltarel.android.commons.storage.cache.FileCache;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.Scheduler;
import javax.inject.Provider;

public final class IzanamiModule_Companion_ProvideCachedDataRepository$baseFactory implements Factory<CachedDataRepository> {
  private final Provider<FileCache> fileCacheProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  public IzanamiModule_Companion_ProvideCachedDataRepository$baseFactory(Provider<FileCache> fileCacheProvider, Provider<Scheduler> ioSchedulerProvider) {
    this.fileCacheProvider = fileCacheProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  @Override
  public CachedDataRepository get() {
    // Both providers are asked again on every get(), so whether the cache and scheduler are shared
    // depends on how those providers are scoped.
    return provideCachedDataRepository$base(fileCacheProvider.get(), ioSchedulerProvider.get());
  }

  public static IzanamiModule_Companion_ProvideCachedDataRepository$baseFactory create(Provider<FileCache> fileCacheProvider, Provider<Scheduler> ioSchedulerProvider) {
    return new IzanamiModule_Companion_ProvideCachedDataRepository$baseFactory(fileCacheProvider, ioSchedulerProvider);
  }

  public static CachedDataRepository provideCachedDataRepository$base(FileCache fileCache, Scheduler ioScheduler) {
    return Preconditions.checkNotNullFromProvides(IzanamiModule.Companion.provideCachedDataRepository$base(fileCache, ioScheduler));
  }
}
