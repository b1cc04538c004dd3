/*
 * Binds RenteroTicketRendererApi as the ExternalTicketRendererApi for the whole singleton
 * component.
 */
package com.cynenix.integrationticketosrenderer

import com.meltarel.ticketing.screens.ticket.renderer.ExternalTicketRendererApi
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * External tickets are rendered by the mobile-ticket library.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class RenteroTicketRendererModule {

    /**
     * Whoever injects ExternalTicketRendererApi gets whatever Dagger builds for
     * RenteroTicketRendererApi, so that type must itself be injectable.
     */
    @Binds
    abstract fun bindExternalTicketRendererApi(impl: RenteroTicketRendererApi): ExternalTicketRendererApi
}
