package com.meltarel.ticketing.workmanager;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the worker's factory into the map HiltWorkerFactory reads, keyed by the worker's class name.
 */
@Module
@InstallIn(SingletonComponent.class)
public interface TicketFetchingWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.meltarel.ticketing.workmanager.TicketFetchingWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(TicketFetchingWorker_AssistedFactory factory);
}
