/*
 * Declares suspending lookups for the non-null privacy policy and terms URLs.
 */
package com.meltarel.account.usecase

interface AccountUrlUseCase {
    suspend fun getPrivacyPolicyUrl(): String
    suspend fun getTermsConditionsUrl(): String

}
