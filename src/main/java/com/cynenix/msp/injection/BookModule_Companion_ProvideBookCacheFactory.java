/*
 * Supplies a BookCache by pulling the application, a string-keyed map of Bookable entries and a
 * Moshi instance from their providers on every get call, then delegating to
 * BookModule.Companion.provideBookCache. The static method lets callers that already hold the
 * three values skip the providers, and both paths reject a null result.
 */
package com.cynenix.msp.injection;

import android.app.Application;

import com.cynenix.msp.book.Bookable;
import com.cynenix.msp.book.cache.BookCache;
import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class BookModule_Companion_ProvideBookCacheFactory implements Provider<BookCache> {
  private final Provider<Application> applicationProvider;

  private final Provider<Map<String, Bookable>> sdksProvider;

  private final Provider<Moshi> moshiProvider;

  public BookModule_Companion_ProvideBookCacheFactory(Provider<Application> applicationProvider,
      Provider<Map<String, Bookable>> sdksProvider, Provider<Moshi> moshiProvider) {
    this.applicationProvider = applicationProvider;
    this.sdksProvider = sdksProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public BookCache get() {
    return provideBookCache(applicationProvider.get(), sdksProvider.get(), moshiProvider.get());
  }

  public static BookCache provideBookCache(Application application, Map<String, Bookable> sdks, Moshi moshi) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null cache never reaches a consumer.
    return Preconditions.checkNotNullFromProvides(BookModule.Companion.provideBookCache(application, sdks, moshi));
  }
}
