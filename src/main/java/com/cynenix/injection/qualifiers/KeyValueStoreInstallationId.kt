package com.cynenix.injection.qualifiers

import javax.inject.Qualifier

/**
 * The key-value store that keeps the installation id.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class KeyValueStoreInstallationId
