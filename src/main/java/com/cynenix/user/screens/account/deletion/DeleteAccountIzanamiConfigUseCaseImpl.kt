/*
 * Answers the deletion-availability check by reading one feature flag through the injected flags
 * service, passing false alongside the flag key.
 */
package com.cynenix.user.screens.account.deletion

import com.cynenix.conf.izanami.featureflags.FeatureFlagsService

class DeleteAccountIzanamiConfigUseCaseImpl(
    private val featureFlagsService: FeatureFlagsService,
) : DeleteAccountIzanamiConfigUseCase {
    override suspend fun getIsAccountDeletionAvailable() =
        featureFlagsService.isActive("account/inAppDeletion", false)
}
