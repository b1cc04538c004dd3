/*
 * Produces a BookService from a Retrofit instance taken from its provider, delegating construction
 * to BookModule.Companion.provideBookService and failing with NullPointerException if that returns
 * null.
 */
package com.cynenix.msp.injection;

import com.cynenix.msp.book.BookService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BookModule_Companion_ProvideBookServiceFactory implements Provider<BookService> {
  private final Provider<Retrofit> retrofitProvider;

  public BookModule_Companion_ProvideBookServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BookService get() {
    // A fresh Retrofit lookup happens on each get; whether it returns the same instance depends on
    // the provider passed in.
    return provideBookService(retrofitProvider.get());
  }

  public static BookService provideBookService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(BookModule.Companion.provideBookService(retrofit));
  }
}
