/*
 * Declares suspending getters for help links and support contacts, where any value may be null.
 */
package com.meltarel.account.usecase

/**
 * Use case which provides data from izanami
 */
interface IzanamiInfoUseCase {

    suspend fun getFAQUrl(): String?
    suspend fun getCancelSubscriptionUrl(): String?
    suspend fun getImprintUrl(): String?
    suspend fun getSupportEmail(): String?
    suspend fun getSupportPhone(): String?
    suspend fun getSupportContactFormUrl(): String?
}
