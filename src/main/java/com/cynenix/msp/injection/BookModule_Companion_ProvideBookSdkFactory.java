/*
 * Builds a BookSdk from a BookCache, a string-keyed map of Bookable entries and a BookService,
 * passing all three to BookModule.Companion.provideBookSdk. get resolves the three providers in
 * argument order before delegating, while the static overload takes the values directly for
 * callers that already have them.
 */
package com.cynenix.msp.injection;

import com.cynenix.msp.book.BookSdk;
import com.cynenix.msp.book.BookService;
import com.cynenix.msp.book.Bookable;
import com.cynenix.msp.book.cache.BookCache;

import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class BookModule_Companion_ProvideBookSdkFactory implements Provider<BookSdk> {
  private final Provider<BookCache> cacheProvider;

  private final Provider<Map<String, Bookable>> bookablesProvider;

  private final Provider<BookService> bookServiceProvider;

  public BookModule_Companion_ProvideBookSdkFactory(Provider<BookCache> cacheProvider,
      Provider<Map<String, Bookable>> bookablesProvider, Provider<BookService> bookServiceProvider) {
    this.cacheProvider = cacheProvider;
    this.bookablesProvider = bookablesProvider;
    this.bookServiceProvider = bookServiceProvider;
  }

  @Override
  public BookSdk get() {
    return provideBookSdk(cacheProvider.get(), bookablesProvider.get(), bookServiceProvider.get());
  }

  public static BookSdk provideBookSdk(BookCache cache, Map<String, Bookable> bookables, BookService bookService) {
    // A null return from the module method becomes a NullPointerException here instead of a null
    // BookSdk.
    return Preconditions.checkNotNullFromProvides(BookModule.Companion.provideBookSdk(cache, bookables, bookService));
  }
}
