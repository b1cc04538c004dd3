/*
 * Builds the privacy policy and terms URLs from string resources, passing version.appId as the
 * single format argument to each.
 */
package com.meltarel.account.usecase

import com.meltarel.account.R
import com.cynenix.network.Version
import com.cynenix.tools.ResourceProvider
import javax.inject.Inject

internal class ResourseAccountUlrUseCase @Inject constructor(
    private val resourceProvider: ResourceProvider,
    private val version: Version
) : AccountUrlUseCase {

    /**
     * Only the resource id differs between the two getters.
     */
    override suspend fun getPrivacyPolicyUrl() = resourceProvider.getString(R.string.account_url_privacy, version.appId)

    override suspend fun getTermsConditionsUrl() = resourceProvider.getString(R.string.account_url_terms_and_conditions, version.appId)

}
