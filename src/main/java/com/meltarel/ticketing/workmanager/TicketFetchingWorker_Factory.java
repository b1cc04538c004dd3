/*
 * Builds TicketFetchingWorker from a context and WorkerParameters, then fills its three injected
 * fields from providers. create() and the constructor only store the providers. get() calls
 * newInstance for construction and then takes one value from each provider for every worker it
 * builds, so the worker's own constructor runs before these fields are set.
 */
package com.meltarel.ticketing.workmanager;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.cynenix.msp.book.cache.BookCache;
import com.meltarel.ticketing.screens.ticket.renderer.ExternalTicketRendererApi;
import com.meltarel.ticketing.util.TicketDisplayManager;

import javax.inject.Provider;

/**
 * Builds the worker from its assisted context and parameters, then sets its injected fields, the way
 * Dagger writes the factory of an {@code @AssistedInject} class (the Kotlin class is not processed).
 */
public final class TicketFetchingWorker_Factory {
  /**
   * Queried on every get(); whether each call returns a new object depends on how the binding is
   * scoped.
   */
  private final Provider<BookCache> bookCacheProvider;

  private final Provider<ExternalTicketRendererApi> externalTicketRendererApiProvider;

  private final Provider<TicketDisplayManager> ticketDisplayManagerProvider;

  public TicketFetchingWorker_Factory(Provider<BookCache> bookCacheProvider,
      Provider<ExternalTicketRendererApi> externalTicketRendererApiProvider,
      Provider<TicketDisplayManager> ticketDisplayManagerProvider) {
    this.bookCacheProvider = bookCacheProvider;
    this.externalTicketRendererApiProvider = externalTicketRendererApiProvider;
    this.ticketDisplayManagerProvider = ticketDisplayManagerProvider;
  }

  public TicketFetchingWorker get(Context context, WorkerParameters params) {
    // The fields are assigned only after construction, so code in the worker's constructor or
    // initializers sees them unset.
    TicketFetchingWorker instance = newInstance(context, params);
    instance.bookCache = bookCacheProvider.get();
    instance.externalTicketRendererApi = externalTicketRendererApiProvider.get();
    instance.ticketDisplayManager = ticketDisplayManagerProvider.get();
    return instance;
  }

  /**
   * Static factory with the same effect as the constructor; it only stores the providers.
   */
  public static TicketFetchingWorker_Factory create(Provider<BookCache> bookCacheProvider,
      Provider<ExternalTicketRendererApi> externalTicketRendererApiProvider,
      Provider<TicketDisplayManager> ticketDisplayManagerProvider) {
    return new TicketFetchingWorker_Factory(bookCacheProvider, externalTicketRendererApiProvider,
        ticketDisplayManagerProvider);
  }

  /**
   * Builds the worker from its two assisted arguments alone, without touching any provider.
   */
  public static TicketFetchingWorker newInstance(Context context, WorkerParameters params) {
    return new TicketFetchingWorker(context, params);
  }
}
