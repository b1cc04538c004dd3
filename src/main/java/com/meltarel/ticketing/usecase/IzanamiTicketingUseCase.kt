/*
 * Suspending lookup of the ticketing authority string, empty when unconfigured.
 */
package com.meltarel.ticketing.usecase

interface IzanamiTicketingUseCase {
    suspend fun getAuthority(): String
}
