package com.meltarel.ticketing.workmanager;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * Builds the worker from its context and parameters, the way hilt-work's compiler writes it for a
 * {@code @HiltWorker}.
 */
@AssistedFactory
public interface TicketFetchingWorker_AssistedFactory extends WorkerAssistedFactory<TicketFetchingWorker> {
}
