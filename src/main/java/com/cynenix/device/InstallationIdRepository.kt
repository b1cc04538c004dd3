package com.cynenix.device

import com.cynenix.clearable.Clearable

/**
 * A repository for retrieving an installation UUID.
 */
interface InstallationIdRepository: Clearable {

    /**
     * Retrieves an installation UUID for the device.
     * Upon first use it will generate one and save it.
     */
    suspend fun retrieveInstallationId(): String
}
